package va.montecarlo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import va.calendar.SDate;
import va.policy.Policy;
import va.scenario.Scenario;

// One fund and one scenario unless said; the policy was issued a year before it is projected, so
// projection month 0 is an anniversary.
class PricerTest {

	static Scenario scenario(double[][] growth, double... rates) {
		return new Scenario(new double[][][] {growth}, rates);
	}

	static Policy policy(int matYear) {
		Policy p = new Policy();
		p.issueDate = new SDate(2019, 1, 1);
		p.currentDate = new SDate(2020, 1, 1);
		p.matDate = new SDate(matYear, 1, 1);
		p.vFundNum = new int[] {0};
		p.vFundValue = new double[] {100};
		p.vFundFee = new double[] {0};
		p.gbAmt = 100;
		p.rollUpRate = 0.05;
		return p;
	}

	// projects p through every step of scenario 0
	static Pricer run(Pricer pricer, Policy p) {
		for (int t = 0; t < pricer.numTimeStep; t++)
			pricer.project(p, 0, t);
		return pricer;
	}

	@Test
	void accumulationResetsAboveGuaranteeAndTopsUpBelow() {
		// matures in month 0 with AV 102, then AV halves
		Scenario s = scenario(new double[][] {{1.02, 0.5}}, 0.03, 0.03);
		Policy p = policy(2020);
		// AV above the guarantee: a new term starts, its shortfall is booked at the last step
		assertArrayEquals(new double[] {0, 51}, run(new PricerABRP(s, 0), p).LA[0], 1e-9);
		assertEquals(102, p.gbAmt, 1e-9);
		// rolled up to 105: the shortfall 3 is paid and the fund topped up
		p = policy(2020);
		assertArrayEquals(new double[] {3, 0}, run(new PricerABRU(s, 0), p).LA[0], 1e-9);
		assertEquals(105, p.vFundValue[0], 1e-9);
		// stepped up to AV: no reset, so the contract ends
		assertArrayEquals(new double[] {0, 0}, run(new PricerABSU(s, 0), policy(2020)).LA[0], 1e-9);
		// always renews, with the death amount against the stepped-up guarantee
		Pricer dbab = run(new PricerDBAB(s, 0), policy(2020));
		assertArrayEquals(new double[] {0, 51}, dbab.LA[0], 1e-9);
		assertArrayEquals(new double[] {0, 51}, dbab.DA[0], 1e-9);
	}

	@Test
	void deathAmountFollowsRollUpAndStepUp() {
		Scenario s = scenario(new double[][] {{1.1, 0.5}}, 0.03, 0.03);
		assertArrayEquals(new double[] {0, 45}, run(new PricerDBRP(s, 0), policy(2030)).DA[0], 1e-9);
		Pricer dbru = run(new PricerDBRU(s, 0), policy(2030));
		assertArrayEquals(new double[] {0, 50}, dbru.DA[0], 1e-9);
		assertArrayEquals(new double[] {0, 0}, dbru.LA[0], 1e-9);
		assertArrayEquals(new double[] {0, 55}, run(new PricerDBSU(s, 0), policy(2030)).DA[0], 1e-9);
		assertArrayEquals(new double[] {0, 55}, run(new PricerDBIB(s, 0), policy(2030)).DA[0], 1e-9);
		Pricer dbmb = run(new PricerDBMB(s, 0), policy(2030));
		assertArrayEquals(new double[] {0, 55}, dbmb.DA[0], 1e-9);
		assertArrayEquals(new double[] {0, 55}, dbmb.LA[0], 1e-9);
	}

	@Test
	void maturityShortfallIsPaidAtMaturityOrLastStep() {
		Scenario s = scenario(new double[][] {{0.9, 0.9}}, 0.03, 0.03);
		assertArrayEquals(new double[] {10, 0}, run(new PricerMBRP(s, 0), policy(2020)).LA[0], 1e-9);
		assertArrayEquals(new double[] {0, 19}, run(new PricerMBRP(s, 0), policy(2030)).LA[0], 1e-9);
		Pricer dbmb = run(new PricerDBMB(s, 0), policy(2020));
		assertArrayEquals(new double[] {10, 0}, dbmb.LA[0], 1e-9);
		assertArrayEquals(new double[] {10, 0}, dbmb.DA[0], 1e-9);
	}

	@Test
	void annuityPayoutAtMaturity() {
		// rate 4%, mortality 1%: the guarantee buys (0.05 + 0.01) / (0.04 + 0.01) = 1.2 of it in AV
		Scenario s = scenario(new double[][] {{1.1}}, 0.04);
		Policy p = policy(2020);
		p.mortality = 0.01;
		p.rollUpRate = 0.04;
		assertEquals(10, run(new PricerIBRP(s, 0), new Policy(p)).LA[0][0], 1e-9);
		assertEquals(14.8, run(new PricerIBRU(s, 0), new Policy(p)).LA[0][0], 1e-9);
		assertEquals(22, run(new PricerIBSU(s, 0), new Policy(p)).LA[0][0], 1e-9);
		assertEquals(22, run(new PricerDBIB(s, 0), new Policy(p)).LA[0][0], 1e-9);
	}

	@Test
	void withdrawalIsCappedByBalance() {
		Scenario s = scenario(new double[][] {{1, 1}}, 0.03, 0.03);
		Policy p = policy(2030);
		p.vFundValue[0] = 20;
		p.gbAmt = 1000;
		p.wbWithdrawalRate = 0.05;
		p.gmwbBalance = 30;
		// asks 5% of 1000 but only 30 is left; the fund of 20 is used up and 30 falls short
		Pricer dbwb = run(new PricerDBWB(s, 0), p);
		assertEquals(30, p.withdrawal, 1e-9);
		assertEquals(0, p.gmwbBalance, 1e-9);
		assertEquals(0, p.vFundValue[0], 1e-9);
		assertArrayEquals(new double[] {30, 0}, dbwb.LA[0], 1e-9);
		assertArrayEquals(new double[] {30, 0}, dbwb.DA[0], 1e-9);
	}

	@Test
	void priceDiscountsSurvivalWeightedBenefitsLessFees() {
		// two scenarios; a 1% rider fee at the anniversary in month 0
		Scenario s = scenario(new double[][] {{0.9, 0.9}, {1, 1}}, 0.04, 0.05);
		Policy p = policy(2030);
		p.riderFee = 0.01;
		p.mortality = 0.01;
		double q = 1 - Math.pow(0.99, 1.0 / 12);
		double d0 = Math.pow(1.04, -1.0 / 12), d1 = d0 * Math.pow(1.05, -1.0 / 12);
		// AV 89.1 then 80.19 against 100, fee 0.9; AV 99 then 99, fee 1; LA equals DA at the last step
		double a = d0 * (q * 10.9 - 0.9) + d1 * (1 - q) * 19.81;
		double b = d0 * (q * 1 - 1) + d1 * (1 - q) * 1;
		assertEquals((a + b) / 2, new PricerDBMB(s, 0).price(p), 1e-9);
		assertEquals(100, p.vFundValue[0]);
		assertEquals(12, SDate.monthsBetween(p.issueDate, p.currentDate));
	}
}
