/*
 * Rolls one policy forward one month in one scenario by applying each fund's growth factor and fee
 * and taking rider and base charges on anniversaries. The updated fund values and date are stored
 * back on the policy. The guarantee is never changed here, so DA measures the account against a
 * fixed amount.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerDBRP extends Pricer {

	public PricerDBRP(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "DBRP Pricer";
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
			// nMonth is measured before the date advances, so the charge falls in months 12, 24
			// and so on.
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
    	DA[sceInd][timeInd]=Math.max(0d, p.gbAmt-dAV);
    	LA[sceInd][timeInd]=0;
    	RC[sceInd][timeInd]=dFee;   
    	
	}
}
