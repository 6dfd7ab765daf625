package va.policy;

import va.calendar.SDate;

/**
 * One variable-annuity contract as the pricers project it. Projection changes it in place.
 */
public class Policy {
    public SDate issueDate;
    public SDate currentDate;
    public SDate matDate;

    // fund indexes into the Scenario, with each fund's value and annual fee
    public int[] vFundNum;
    public double[] vFundValue;
    public double[] vFundFee;

    public double riderFee;
    public double baseFee;
    public double gbAmt;
    public double rollUpRate;
    public double wbWithdrawalRate;
    public double gmwbBalance;
    public double withdrawal;
    // flat annual probability of death
    public double mortality;

    public Policy() {}

    public Policy(Policy p) {
        issueDate = new SDate(p.issueDate);
        currentDate = new SDate(p.currentDate);
        matDate = new SDate(p.matDate);
        vFundNum = p.vFundNum.clone();
        vFundValue = p.vFundValue.clone();
        vFundFee = p.vFundFee.clone();
        riderFee = p.riderFee;
        baseFee = p.baseFee;
        gbAmt = p.gbAmt;
        rollUpRate = p.rollUpRate;
        wbWithdrawalRate = p.wbWithdrawalRate;
        gmwbBalance = p.gmwbBalance;
        withdrawal = p.withdrawal;
        mortality = p.mortality;
    }
}
