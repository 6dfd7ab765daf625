/*
 * Projects one month of a policy in one scenario. It grows and charges each fund, and on
 * anniversaries it takes rider and base charges and compounds the guarantee by the roll-up rate.
 * It then advances the date and records the step. DA is held at 0, and LA is only set on exercise,
 * from the rolled-up guarantee through the two annuity factors.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerIBRU extends Pricer {

	public PricerIBRU(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "IBRU Pricer";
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
		
		// Only roll up on anniversaries
		if(nMonth%12==0 && nMonth>0){
			  // The roll-up uses the guarantee from earlier anniversaries: 100 at a 0.04 rate
			  // becomes 104 at month 12 and 108.16 at month 24, whatever the funds did.
			  p.gbAmt = p.gbAmt*(1+p.rollUpRate);
		}
				
		p.currentDate.addMonths(1);

    	AV[sceInd][timeInd] = dAV;
    	DA[sceInd][timeInd]=0;
    	LA[sceInd][timeInd]=0;
    	RC[sceInd][timeInd]=dFee; 
    	
        // exercise to annuity payments
        if(T==0 || (T>0 && this.numTimeStep-1 == timeInd+scenarioOffset)) {
			// Exercise happens at the maturity month or at the last step of an unmatured
			// projection. The guarantee times rg and aT is compared with the account value, and
			// only a positive gap goes to LA.
			double rg = 1 / getAnnuityFactor2(p, 0.05); 
			double aT = getAnnuityFactor(p, timeInd); 			
			LA[sceInd][timeInd] = Math.max(p.gbAmt * rg * aT - dAV, 0);
        }  
    	
		
	}
	
}
