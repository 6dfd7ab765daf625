/*
 * Advances one policy a month along one scenario. Fund growth and fees are applied first, then
 * anniversary charges, and on anniversaries the guarantee steps up to the account value. DA stays
 * 0. On exercise LA takes any excess of the annuity-based guarantee value over the account value.
 * Policy fields are updated in place for the next step.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerIBSU extends Pricer {

	public PricerIBSU(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "IBSU Pricer";
	}

	public void project(Policy p, int sceInd, int timeInd){
		int T = SDate.monthsBetween(p.currentDate, p.matDate);
    	if(T<0){
    		AV[sceInd][timeInd] = 0;
    		DA[sceInd][timeInd] = 0;
    		LA[sceInd][timeInd] = 0;
    		RC[sceInd][timeInd] = 0;
    		return;
    	}
    	int nMonth = SDate.monthsBetween(p.issueDate, p.currentDate);
		int numFund = p.vFundNum.length;
		double dAV=0;
		double dFee=0;
		for(int k=0;k<numFund;k++){
			double dPartialAV = p.vFundValue[k] * scenario.getFundScenario(p.vFundNum[k])[sceInd][timeInd+scenarioOffset] * (1-p.vFundFee[k]*dT);
			double dPartialFee=0,dBaseFee=0;
			if(nMonth%12==0 && nMonth>0){
				dPartialFee = dPartialAV * p.riderFee; 
				dBaseFee = dPartialAV * p.baseFee;
			}
			p.vFundValue[k] = dPartialAV - dPartialFee - dBaseFee;
			dAV += p.vFundValue[k];			
			dFee += dPartialFee;
		}
		
		// Only step-up on anniversaries
		if(nMonth%12==0 && nMonth>0){
			 // With a guarantee of 100, an account value of 130 at month 24 lifts it to 130, and
			 // later falls in the account value never lower it.
			 p.gbAmt = Math.max(p.gbAmt, dAV);
		}
				
		p.currentDate.addMonths(1);

    	AV[sceInd][timeInd] = dAV;
    	DA[sceInd][timeInd]=0;
    	LA[sceInd][timeInd]=0;
    	RC[sceInd][timeInd]=dFee; 
    	
        // exercise to annuity payments
        if(T==0 || (T>0 && this.numTimeStep-1 == timeInd+scenarioOffset)) {
			// The step-up guarantee is turned into an exercise value through rg, the reciprocal of
			// getAnnuityFactor2 at 0.05, and aT. This is done only at maturity or at the last
			// projected step.
			double rg = 1 / getAnnuityFactor2(p, 0.05); 
			double aT = getAnnuityFactor(p, timeInd); 			
			LA[sceInd][timeInd] = Math.max(p.gbAmt * rg * aT - dAV, 0);
        }        
		
	}

}
