/*
 * Projects one month of a policy in one scenario: scenario growth and fund fees on each fund,
 * anniversary charges, an anniversary step-up of the guarantee to the account value, then the
 * results for that step. Fund values, guarantee and date live on the policy and carry into the
 * next call, so steps must be projected in order.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerDBMB extends Pricer {

	public PricerDBMB(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "DBMB Pricer";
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
			// The month-0 issue date is excluded. At nMonth 12, a fund worth 1000 with riderFee
			// 0.01 and baseFee 0.005 drops to 985, and only the 10 rider charge is added to dFee.
			if(nMonth%12==0 && nMonth>0){
				dPartialFee = dPartialAV * p.riderFee; 
				dBaseFee = dPartialAV * p.baseFee;
			}
			p.vFundValue[k] = dPartialAV - dPartialFee - dBaseFee;
			dAV += p.vFundValue[k];			
			dFee += dPartialFee;
		}
		if(nMonth%12==0 && nMonth>0){
			p.gbAmt = Math.max(p.gbAmt, dAV);
		}		
		
		p.currentDate.addMonths(1);

    	AV[sceInd][timeInd] = dAV;
    	DA[sceInd][timeInd]=Math.max(0d, p.gbAmt-dAV);
    	LA[sceInd][timeInd]=0;
    	RC[sceInd][timeInd]=dFee;   
    	
        // maturity benefit at maturity or at the end of the projection
        if(T==0)
        	LA[sceInd][timeInd] = Math.max(0, p.gbAmt-dAV);
        if(T>0 && this.numTimeStep-1 == timeInd+scenarioOffset){
        	LA[sceInd][timeInd] = Math.max(0, p.gbAmt-dAV);
        }
		
	}
	
}
