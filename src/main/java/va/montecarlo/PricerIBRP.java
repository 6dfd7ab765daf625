/*
 * Moves one policy forward one month in one scenario, applying fund growth, fund fees and
 * anniversary charges and advancing the date. The guarantee is left fixed and DA stays 0. Only on
 * exercise is LA set from an annuity-based guarantee value. Fund values and date persist on the
 * policy, so steps must be called in order.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerIBRP extends Pricer {

	public PricerIBRP(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "IBRP Pricer";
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

		p.currentDate.addMonths(1);

    	AV[sceInd][timeInd] = dAV;
    	DA[sceInd][timeInd]=0;
    	LA[sceInd][timeInd]=0;
    	RC[sceInd][timeInd]=dFee; 
    	
        // exercise to annuity payments
        if(T==0 || (T>0 && this.numTimeStep-1 == timeInd+scenarioOffset)) {
			double rg = 1 / getAnnuityFactor2(p, 0.05); 
			double aT = getAnnuityFactor(p, timeInd); 			
			LA[sceInd][timeInd] = Math.max(p.gbAmt * rg * aT - dAV, 0);
        }   
    	
		
	}
	
}
