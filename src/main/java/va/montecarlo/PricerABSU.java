/*
 * Projects a step-up guarantee policy one month within one Monte Carlo scenario and stores account
 * value, rider charge and guarantee shortfall in the inherited grids. Funds grow by the scenario
 * factor net of fund fees. Anniversaries deduct rider and base fees and lift the guarantee gbAmt
 * to the account value if it is higher. Maturity either restarts the term at a higher guarantee or
 * pays the shortfall as LA and tops the funds up to gbAmt.
 */
package va.montecarlo;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

public class PricerABSU extends Pricer {

    public PricerABSU(Scenario scenario, int scenarioOffset) {
        super(scenario, scenarioOffset);
        name = "ABSU Pricer";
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
        
        // For example, gbAmt 100 and an account of 110 give a guarantee of 110, while an account
        // of 90 leaves it at 100. When maturity falls on an anniversary, gbAmt is then at least
        // dAV, so the restart branch below cannot fire.
        if (nMonth % 12 ==0 && nMonth > 0) { 
            // Simple Step-up
            p.gbAmt = Math.max(p.gbAmt, dAV);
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
        // This covers only policies still short of maturity when the scenario ends. For example,
        // with scenarioOffset 2 and numTimeStep 60 it fires at timeInd 57.
        if (T > 0 && (numTimeStep - 1) == timeInd + scenarioOffset) {
            // Last Time Step. Evaluate LA
            LA[sceInd][timeInd] = Math.max(0.0, p.gbAmt - dAV);
        }

    }

}
