/*
 * Advances a policy one month along one scenario. It applies fund growth and fees, takes rider and
 * base charges on anniversaries, and ratchets the guarantee up to the account value on
 * anniversaries. It then stores the step's results. The guarantee can only rise, and the state
 * stored on the policy carries over from call to call.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerDBSU extends Pricer {

	public PricerDBSU(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "DBSU Pricer";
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
		
		// Only step-up on anniversaries
		if(nMonth%12==0 && nMonth>0){
			  // With a guarantee of 100, an anniversary account value of 120 lifts it to 120,
			  // while 90 leaves it at 100 for later steps.
			  p.gbAmt = Math.max(dAV, p.gbAmt);
		}
				
    	AV[sceInd][timeInd] = dAV;
    	DA[sceInd][timeInd]=Math.max(0d, p.gbAmt-dAV);    	
    	LA[sceInd][timeInd]=0;
    	RC[sceInd][timeInd]=dFee;   
    
		
	}
	
	
}
