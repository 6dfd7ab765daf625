/*
 * Projects one monthly step of a policy in one scenario. Fund growth and fees come first, then
 * anniversary charges. The guarantee then compounds by the roll-up rate on each anniversary, and
 * after that the step's values are recorded. Each call mutates the policy's funds, guarantee and
 * date for the next call.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerDBRU extends Pricer {

	public PricerDBRU(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "DBRU Pricer";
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
		
		// The roll-up compounds and ignores market value: a guarantee of 100 at a 0.05 rate
		// becomes 105 at month 12 and 110.25 at month 24.
		if(nMonth%12==0 && nMonth>0){
			  p.gbAmt = p.gbAmt*(1+p.rollUpRate);
		}
				
    	AV[sceInd][timeInd] = dAV;
    	DA[sceInd][timeInd]=Math.max(0d, p.gbAmt-dAV);
    	LA[sceInd][timeInd]=0;
    	RC[sceInd][timeInd]=dFee; 

    	
	}
	
}
