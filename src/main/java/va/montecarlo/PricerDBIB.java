/*
 * Advances one policy by one month along one scenario and writes that month's figures into the
 * inherited AV, DA, LA and RC rows at [sceInd][timeInd]. Each fund grows by its scenario factor
 * less its fund fee. On anniversaries the rider and base charges are taken and the guarantee steps
 * up to the account value. The policy object holds fund values, guarantee and current date, so
 * calls for one scenario must run in time order.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerDBIB extends Pricer {

	public PricerDBIB(Scenario scenario, int scenarioOffset) {
		super(scenario, scenarioOffset);
		name = "DBIB Pricer";
	}
	
	public void project(Policy p, int sceInd, int timeInd){
		int T = SDate.monthsBetween(p.currentDate, p.matDate);
    	// Past maturity the row is zeroed and returns before the date moves on, so every later
    	// call for this policy also ends here.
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
		if(nMonth%12==0 && nMonth>0){
			p.gbAmt = Math.max(p.gbAmt, dAV);
		}		
		
		p.currentDate.addMonths(1);

    	AV[sceInd][timeInd] = dAV;
    	DA[sceInd][timeInd]=Math.max(0d, p.gbAmt-dAV);
    	LA[sceInd][timeInd]=0;
    	RC[sceInd][timeInd]=dFee;   
    	
        // exercise to annuity payments
        if(T==0 || (T>0 && this.numTimeStep-1 == timeInd+scenarioOffset)) {
			// On exercise, which is the maturity month or the final step of an unmatured
			// projection, the guarantee is turned into an annuity-based amount and any excess over
			// the account value goes to LA.
			double rg = 1 / getAnnuityFactor2(p, 0.05); 
			double aT = getAnnuityFactor(p, timeInd); 			
			LA[sceInd][timeInd] = Math.max(p.gbAmt * rg * aT - dAV, 0);
        }  
	}

}
