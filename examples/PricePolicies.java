/*
 * Simulates monthly lognormal growth for two funds over fixed-seed scenarios and prices one policy
 * with each product pricer on that shared Scenario. Each policy is priced as it is and with fund 0
 * moved up and down by 1%, and the three values are written to fmv.csv. Each price call projects
 * fresh copies of the policy, so the three values of a record differ only by the shock.
 */
import java.io.PrintWriter;
import java.util.Random;

import va.calendar.SDate;
import va.montecarlo.*;
import va.policy.Policy;
import va.scenario.Scenario;

/**
 * Example: prices a few policies on a fixed-seed lognormal Scenario of two funds, as they are and
 * with fund 0 shocked up and down by 1%, and writes fmv.csv for the greek calculator.
 * Run from the project's root after the build: java -cp target/classes examples/PricePolicies.java
 */
public class PricePolicies {
    public static void main(String[] args) throws Exception {
        int numScenario = 1000, numStep = 120;
        double rate = 0.03, dT = 1.0 / 12;
        double[] vVol = {0.15, 0.20};
        Random rnd = new Random(42);
        double[][][] fundScenarios = new double[2][numScenario][numStep];
        for (int f = 0; f < 2; f++)
            for (int s = 0; s < numScenario; s++)
                for (int t = 0; t < numStep; t++)
                    fundScenarios[f][s][t] = Math.exp((Math.log(1 + rate) - vVol[f] * vVol[f] / 2) * dT
                            + vVol[f] * Math.sqrt(dT) * rnd.nextGaussian());
        double[] rates = new double[numStep];
        java.util.Arrays.fill(rates, rate);
        Scenario scenario = new Scenario(fundScenarios, rates);

        Pricer[] pricers = {new PricerABRP(scenario, 0), new PricerDBRU(scenario, 0), new PricerDBWB(scenario, 0),
                new PricerIBSU(scenario, 0), new PricerMBRP(scenario, 0)};
        try (PrintWriter out = new PrintWriter("fmv.csv")) {
            out.println("RecordID,base,fund0_up,fund0_down");
            for (int i = 0; i < pricers.length; i++) {
                Policy p = new Policy();
                p.issueDate = new SDate(2024, 12, 1);
                p.currentDate = new SDate(2026, 12, 1);
                // Records 1 to 5 mature 5 to 9 years after currentDate, all within the 120
                // projected months.
                p.matDate = new SDate(2031 + i, 12, 1);
                p.vFundNum = new int[] {0, 1};
                // The fund values sum to 100, the guarantee amount, so each guarantee starts at
                // the money.
                p.vFundValue = new double[] {60, 40};
                p.vFundFee = new double[] {0.01, 0.01};
                p.riderFee = 0.005;
                p.baseFee = 0.01;
                p.gbAmt = 100;
                p.rollUpRate = 0.05;
                p.wbWithdrawalRate = 0.05;
                p.gmwbBalance = 100;
                p.mortality = 0.01;
                // The copy constructor clones vFundValue, so shocking fund 0 in up and down leaves
                // p intact.
                Policy up = new Policy(p), down = new Policy(p);
                up.vFundValue[0] *= 1.01;
                down.vFundValue[0] *= 0.99;
                out.println((i + 1) + "," + pricers[i].price(p) + "," + pricers[i].price(up) + "," + pricers[i].price(down));
                System.out.println(pricers[i].name + ": record " + (i + 1));
            }
        }
        System.out.println("fmv.csv written");
    }
}
