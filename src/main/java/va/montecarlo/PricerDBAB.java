/*
 * Projects a policy one month within one Monte Carlo scenario and records account value, rider
 * charge, the guarantee gap DA at every step, and the maturity or horizon shortfall LA. Funds grow
 * by the scenario factor net of fees. Anniversaries deduct rider and base fees and lift gbAmt to
 * the account value if it is higher. Every maturity restarts the term from the current date,
 * whatever the account value.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerDBAB extends Pricer {

    public PricerDBAB(Scenario scenario, int scenarioOffset) {
        super(scenario, scenarioOffset);
        name = "DBAB Pricer";
    }
    /**
     * Projects the policy one month forward in the given scenario.
     *
     * @param p the policy being projected
     * @param sceInd the scenario index
     * @param timeInd the time index
     */
    @Override
    public void project(Policy p, int sceInd, int timeInd) {
        int T = SDate.monthsBetween(p.currentDate, p.matDate);
        // Past maturity the cell is zeroed, and since currentDate is not advanced, this repeats
        // for the rest of the scenario.
        if (T < 0) {
            AV[sceInd][timeInd] = 0.0;
            DA[sceInd][timeInd] = 0.0;
            LA[sceInd][timeInd] = 0.0;
            RC[sceInd][timeInd] = 0.0;
            return;
        }

        int nMonth = SDate.monthsBetween(p.issueDate, p.currentDate);
        
        int numFund = p.vFundNum.length;        
        double dAV = 0.0;
        double dFee = 0.0;
        for (int k = 0; k < numFund; k++) {
            double dPartialAV =
                p.vFundValue[k] *
                scenario.getFundScenario(p.vFundNum[k])[sceInd][timeInd + scenarioOffset] *
                    (1.0 - p.vFundFee[k] * dT);
            double dPartialFee = 0.0;
            double dBaseFee = 0.0;
            if (nMonth % 12 == 0 && nMonth > 0) {
                dPartialFee = dPartialAV * p.riderFee;
                dBaseFee = dPartialAV * p.baseFee;
            }
            p.vFundValue[k] = dPartialAV - dPartialFee - dBaseFee;
            dAV += p.vFundValue[k];
            dFee += dPartialFee;
        }
        
        if (nMonth % 12 ==0 && nMonth > 0) { 
            // Simple Step-up
            p.gbAmt = Math.max(p.gbAmt, dAV);
        }
        
        // Maturity. Reset the policy.
        if (T == 0) { 
            // Unlike the other pricers' restart, this one has no condition, so the term renews at
            // each maturity while the guarantee top-up below still applies.
            int m = SDate.monthsBetween(p.issueDate, p.matDate);
            p.issueDate = new SDate(p.currentDate);
            p.matDate = new SDate(p.currentDate);
            p.matDate.addMonths(m);            
        } 
        
        p.currentDate.addMonths(1);
        
        AV[sceInd][timeInd] = dAV;
        // This is computed after the anniversary step-up, so on an anniversary it is zero. Off an
        // anniversary, gbAmt 100 with an account of 92 gives DA 8.
        DA[sceInd][timeInd] = Math.max(0.0, p.gbAmt - dAV);
        LA[sceInd][timeInd] = 0.0;
        RC[sceInd][timeInd] = dFee;
        
        // At maturity with gbAmt at or above dAV, LA equals the DA just written: both are 8 for
        // gbAmt 100 and an account of 92.
        if (T == 0 && p.gbAmt < dAV) { //Maturity MC
            p.gbAmt = dAV;
        } else if (T == 0 && p.gbAmt >= dAV) {
            LA[sceInd][timeInd] = Math.max(0.0, p.gbAmt - dAV);
            if (dAV > 1e-4) {
                for (int k = 0; k < numFund; k++) {
                    p.vFundValue[k] *= p.gbAmt / dAV;
                }
            } else {
                for (int k = 0; k < numFund; k++) {
                    p.vFundValue[k] = p.gbAmt / numFund;
                }
            }
        }
        if (T > 0 && (numTimeStep - 1) == timeInd + scenarioOffset) {
            // Last Time Step. Evaluate LA
            LA[sceInd][timeInd] = Math.max(0.0, p.gbAmt - dAV);
        }

    }

}
