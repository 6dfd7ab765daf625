package va.scenario;

/**
 * Monthly fund growth factors, fundScenarios[fund][scenario][step], and the annual effective
 * risk-free rate of each month, the same in every scenario.
 */
public class Scenario {
    private double[][][] fundScenarios;
    private double[] rates;

    public Scenario(double[][][] fundScenarios, double[] rates) {
        this.fundScenarios = fundScenarios;
        this.rates = rates;
    }

    public double[][] getFundScenario(int fundNum) {
        return fundScenarios[fundNum];
    }

    public int getNumScenario() {
        return fundScenarios[0].length;
    }

    public int getNumTimeStep() {
        return rates.length;
    }

    public double getRate(int step) {
        return rates[step];
    }
}
