package va.montecarlo;

import va.policy.Policy;
import va.scenario.Scenario;

/**
 * Base of the product pricers: project() moves a policy one month through a scenario and records
 * the account value (AV), death amount (DA), living amount (LA) and rider charge (RC) of that month.
 */
public abstract class Pricer {
	public String name;
	public Scenario scenario;
	// scenario step that projection month 0 reads
	public int scenarioOffset;
	public int numTimeStep;
	public double dT = 1.0 / 12;

	public double[][] AV, DA, LA, RC;

	public Pricer(Scenario scenario, int scenarioOffset) {
		this.scenario = scenario;
		this.scenarioOffset = scenarioOffset;
		numTimeStep = scenario.getNumTimeStep();
		int numScenario = scenario.getNumScenario();
		AV = new double[numScenario][numTimeStep - scenarioOffset];
		DA = new double[numScenario][numTimeStep - scenarioOffset];
		LA = new double[numScenario][numTimeStep - scenarioOffset];
		RC = new double[numScenario][numTimeStep - scenarioOffset];
	}

	public abstract void project(Policy p, int sceInd, int timeInd);

	// Mean over scenarios of the discounted, survival-weighted DA, LA less RC. p is left unchanged.
	public double price(Policy p) {
		int numScenario = scenario.getNumScenario();
		double q = 1 - Math.pow(1 - p.mortality, dT);
		double dSum = 0;
		for (int i = 0; i < numScenario; i++) {
			Policy pc = new Policy(p);
			double dDisc = 1, dSurv = 1;
			for (int t = 0; t < numTimeStep - scenarioOffset; t++) {
				project(pc, i, t);
				dDisc *= Math.pow(1 + scenario.getRate(t + scenarioOffset), -dT);
				dSum += dDisc * dSurv * (q * DA[i][t] + (1 - q) * LA[i][t] - RC[i][t]);
				dSurv *= 1 - q;
			}
		}
		return dSum / numScenario;
	}

	// life annuity of 1 a year, paid at each year end, at annual rate r
	public double getAnnuityFactor2(Policy p, double r) {
		return (1 - p.mortality) / (r + p.mortality);
	}

	public double getAnnuityFactor(Policy p, int timeInd) {
		return getAnnuityFactor2(p, scenario.getRate(timeInd + scenarioOffset));
	}
}
