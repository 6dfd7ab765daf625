/*
 * Projects a policy one month in one scenario. It applies each fund's growth and fee, takes rider
 * and base charges on anniversaries and advances the date. The guarantee is never updated and DA
 * stays 0, so only the maturity shortfall is recorded. Fund values and date persist on the policy
 * across calls.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerMBRP extends Pricer {

	public PricerMBRP(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "MBRP Pricer";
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
    	
        // maturity benefit at maturity or at the end of the projection
        if(T==0)
        	LA[sceInd][timeInd] = Math.max(0, p.gbAmt-dAV);
        // If maturity lies past the last step, that final step still records the shortfall of
        // guarantee over account value. For example, a guarantee of 100 against an account value
        // of 80 gives 20.
        if(T>0 && this.numTimeStep-1 == timeInd+scenarioOffset){
        	LA[sceInd][timeInd] = Math.max(0, p.gbAmt-dAV);
        }
		
	}
	
}
