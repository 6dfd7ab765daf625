/*
 * Projects a guaranteed policy one month within one Monte Carlo scenario and writes the inherited
 * AV, RC and LA grids for that cell. Fund growth uses the scenario column timeInd +
 * scenarioOffset, net of fund fees scaled by dT. At maturity the term restarts with the guarantee
 * raised to the account value, or the shortfall is paid as LA. The policy is changed in place, so
 * steps must run in time order per scenario.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerABRP extends Pricer {

    public PricerABRP(Scenario scenario, int scenarioOffset) {
        super(scenario, scenarioOffset);
        name = "ABRP Pricer";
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
        // Past maturity the cell is zeroed and currentDate is not advanced, so later steps of this
        // scenario also land here.
        if (T < 0) {
            AV[sceInd][timeInd] = 0.0;
            DA[sceInd][timeInd] = 0.0;
            LA[sceInd][timeInd] = 0.0;
            RC[sceInd][timeInd] = 0.0;
            return;
        }
        
        int nMonth = SDate.monthsBetween(p.issueDate, p.currentDate);
        
        int numFund = p.vFundNum.length;        
        double dAV = 0;
        double dFee = 0.0;
        for (int k = 0; k < numFund; k++) {
            double dPartialAV =
                p.vFundValue[k] *
                scenario.getFundScenario(p.vFundNum[k])[sceInd][timeInd + scenarioOffset] *
                    (1.0 - p.vFundFee[k] * dT);
            double dPartialFee = 0.0;
            double dBaseFee = 0.0;
            // Fees apply on anniversaries only, never in month zero. For example, a partial value
            // of 100 with riderFee 0.01 and baseFee 0.005 leaves 98.5, and only the 1.0 rider part
            // goes into RC.
            if (nMonth % 12 == 0 && nMonth > 0) {
                dPartialFee = dPartialAV * p.riderFee;
                dBaseFee = dPartialAV * p.baseFee;
            }
            p.vFundValue[k] = dPartialAV - dPartialFee - dBaseFee;
            dAV += p.vFundValue[k];
            dFee += dPartialFee;
        }
        
        // Maturity. Need to reset the policy if needed.
        if (T == 0 && p.gbAmt < dAV) { 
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
        
        if (T == 0 && p.gbAmt < dAV) { // Maturity MC
            p.gbAmt = dAV;
        } else if (T == 0 && p.gbAmt >= dAV) {
            // The shortfall is paid and funds are scaled up to the guarantee. For example, gbAmt
            // 120 over funds of 60 and 40 gives LA 20 and funds of 72 and 48.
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
