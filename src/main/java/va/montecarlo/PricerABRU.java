/*
 * Projects a roll-up guarantee policy one month within one Monte Carlo scenario and fills the
 * inherited AV, RC and LA grids for that cell. Funds grow by the scenario factor net of fees, and
 * on each anniversary the guarantee gbAmt compounds by rollUpRate. At maturity, an account above
 * the guarantee restarts the term and becomes the new guarantee. Otherwise the shortfall goes to
 * LA and the funds are raised to gbAmt.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerABRU extends Pricer {

    public PricerABRU(Scenario scenario, int scenarioOffset) {
        super(scenario, scenarioOffset);
        name = "ABRU Pricer";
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
        
        // This runs before the maturity test, so maturity compares the account against the
        // rolled-up amount. For example, gbAmt 100 with rollUpRate 0.05 becomes 105.
        if (nMonth % 12 ==0 && nMonth > 0) { 
            // Simple Roll-up
            p.gbAmt *= (1.0+p.rollUpRate);
        }
        
        // Maturity. Need to reset the policy if needed.
        if (T == 0 && p.gbAmt < dAV) { 
            // Keeps the term length: a 120-month term restarts at the current date and matures 120
            // months after it.
            int m = SDate.monthsBetween(p.issueDate, p.matDate);
            p.issueDate = new SDate(p.currentDate);
            p.matDate = new SDate(p.currentDate);
            p.matDate.addMonths(m);            
        } 
        
        p.currentDate.addMonths(1);

        AV[sceInd][timeInd] = dAV;
        DA[sceInd][timeInd] = 0.0;
        LA[sceInd][timeInd] = 0.0;
        RC[sceInd][timeInd] = dFee;
        
        if (T == 0 && p.gbAmt < dAV) { //Maturity MC
            p.gbAmt = dAV;
        } else if (T == 0 && p.gbAmt >= dAV) {
            LA[sceInd][timeInd] = Math.max(0.0, p.gbAmt - dAV);
            // With an account of 1e-4 or less, scaling would divide by nearly zero, so gbAmt is
            // split evenly instead. For example, 120 over two funds gives 60 each.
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
