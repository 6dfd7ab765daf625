/*
 * Projects a policy one month in one scenario. After fund growth and charges, each anniversary
 * steps the guarantee up and then pays a withdrawal equal to the guarantee times the withdrawal
 * rate. The withdrawal is capped by the remaining withdrawal balance and taken out of the funds in
 * proportion. The balance, the running withdrawal total, fund values and date are all kept on the
 * policy between calls.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerDBWB extends Pricer {

	public PricerDBWB(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "DBWB Pricer";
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
		
		double dWA=0;
    	
		if(nMonth%12==0 && nMonth>0){
			p.gbAmt = Math.max(p.gbAmt, dAV);
			// Example: a guarantee of 1000 at a 0.05 rate gives 50, but with only 30 left in
			// gmwbBalance the payment is 30 and the balance drops to 0.
			double dWAG = p.gbAmt * p.wbWithdrawalRate;
			dWA = Math.min(dWAG, p.gmwbBalance);
	    	
			p.gmwbBalance -= dWA;
			p.withdrawal +=dWA;
			dAV = Math.max(0, dAV-dWA);		
			
			// Each fund is scaled by new over old total. For instance, 200 falling to 170
			// multiplies each fund by 0.85. Below the 0.0001 threshold the funds are zeroed, which
			// also avoids a ratio on a near-zero total.
			if(dAV>0.0001){
				for(int k=0;k<numFund;k++)
					p.vFundValue[k]*=dAV/(dAV+dWA);				
			}
			else{
				for(int k=0;k<numFund;k++)
					p.vFundValue[k]=0;					
			}
		}

		p.currentDate.addMonths(1);

    	AV[sceInd][timeInd] = dAV;
    	DA[sceInd][timeInd]=Math.max(0d, dWA+p.gmwbBalance-dAV);
    	LA[sceInd][timeInd]=Math.max(0d, dWA-dAV);
    	RC[sceInd][timeInd]=dFee;   
		
        // Only a shortfall on the current withdrawal counts in ordinary months. At maturity, or at
        // the last step of an unmatured projection, the unpaid balance is added as well.
        if(T==0)
        	LA[sceInd][timeInd] = Math.max(0, dWA+p.gmwbBalance-dAV);
        else
	    	LA[sceInd][timeInd]=Math.max(0d, dWA-dAV);
        if(T>0 && this.numTimeStep-1 == timeInd+scenarioOffset)
        	LA[sceInd][timeInd] = Math.max(0, dWA+p.gmwbBalance-dAV);
	}
	
}
