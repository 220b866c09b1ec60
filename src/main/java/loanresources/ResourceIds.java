/*
 * Maps the loan details texts to Android string resource ids. Each public static int copies the
 * R.string id of the same name, so callers read one plain int per label, section header or period
 * text instead of going to R. There are no methods, so the class is read only through these
 * fields. None of the fields is final, so no field is a compile-time constant, and every read goes
 * to the field's current value instead of a copy folded into the calling code.
 */
package loanresources;

/**
 * Resource ids of the loan details rows. Each field is set once when the class loads.
 */
public final class ResourceIds {

    /**
     * Each field repeats its R.string name exactly. Renaming or removing a string resource breaks
     * compilation of this line until the field is changed to match.
     */
    public static int Action_label_changeBillingAccount = R.string.Action_label_changeBillingAccount;
    public static int Action_label_remainingDebt = R.string.Action_label_remainingDebt;
    public static int Action_label_repaymentPlan = R.string.Action_label_repaymentPlan;
    public static int Label_accountHolder = R.string.Label_accountHolder;
    public static int Label_amortizationEnd = R.string.Label_amortizationEnd;
    public static int Label_amount = R.string.Label_amount;
    public static int Label_bic = R.string.Label_bic;
    public static int Label_billingAccountHolder = R.string.Label_billingAccountHolder;
    public static int Label_billingBic = R.string.Label_billingBic;
    public static int Label_billingIban = R.string.Label_billingIban;
    public static int Label_currentAmortization = R.string.Label_currentAmortization;
    public static int Label_currentInterest = R.string.Label_currentInterest;
    public static int Label_dayOfExecution = R.string.Label_dayOfExecution;
    /**
     * The two Hint ids sit in the same flat list as the row labels. Nothing here links a hint to
     * its label, so which hint belongs to which row is decided by the code that reads these
     * fields.
     */
    public static int Label_dayOfExecutionHint = R.string.Label_dayOfExecutionHint;
    public static int Label_deadlineForAcceptance = R.string.Label_deadlineForAcceptance;
    public static int Label_dueDate = R.string.Label_dueDate;
    public static int Label_fixedInterest = R.string.Label_fixedInterest;
    public static int Label_fixedInterestEnd = R.string.Label_fixedInterestEnd;
    public static int Label_iban = R.string.Label_iban;
    public static int Label_installmentFrequency = R.string.Label_installmentFrequency;
    public static int Label_interestPaymentPeriod = R.string.Label_interestPaymentPeriod;
    public static int Label_loanType = R.string.Label_loanType;
    public static int Label_monthlyTotalInstalment = R.string.Label_monthlyTotalInstalment;
    public static int Label_openingDate = R.string.Label_openingDate;
    /**
     * The period ids are listed alphabetically, not by interval length. Their order here says
     * nothing about which interval is shorter or longer.
     */
    public static int Label_period_atTheEnd = R.string.Label_period_atTheEnd;
    public static int Label_period_everyEightMonths = R.string.Label_period_everyEightMonths;
    public static int Label_period_everyElevenMonths = R.string.Label_period_everyElevenMonths;
    public static int Label_period_everyFiveMonths = R.string.Label_period_everyFiveMonths;
    public static int Label_period_everyFiveYears = R.string.Label_period_everyFiveYears;
    public static int Label_period_everyFourMonths = R.string.Label_period_everyFourMonths;
    public static int Label_period_everyMonth = R.string.Label_period_everyMonth;
    public static int Label_period_everyNineMonths = R.string.Label_period_everyNineMonths;
    public static int Label_period_everySevenMonths = R.string.Label_period_everySevenMonths;
    public static int Label_period_everySixMonths = R.string.Label_period_everySixMonths;
    public static int Label_period_everyTenMonths = R.string.Label_period_everyTenMonths;
    public static int Label_period_everyThreeMonths = R.string.Label_period_everyThreeMonths;
    public static int Label_period_everyTwoMonths = R.string.Label_period_everyTwoMonths;
    public static int Label_period_everyTwoYears = R.string.Label_period_everyTwoYears;
    public static int Label_period_everyYear = R.string.Label_period_everyYear;
    public static int Label_period_none = R.string.Label_period_none;
    public static int Label_specialRepaymentAlreadyPaid = R.string.Label_specialRepaymentAlreadyPaid;
    public static int Label_specialRepaymentMaximum = R.string.Label_specialRepaymentMaximum;
    public static int Label_standByInterestRate = R.string.Label_standByInterestRate;
    public static int Label_standByInterestStartDate = R.string.Label_standByInterestStartDate;
    public static int Label_valueHint = R.string.Label_valueHint;
    /**
     * The three header title ids sit in the same flat list as the row labels. This class does not
     * group any row under a header.
     */
    public static int LoanDetails_headerTitle_account = R.string.LoanDetails_headerTitle_account;
    public static int LoanDetails_headerTitle_billingAccount = R.string.LoanDetails_headerTitle_billingAccount;
    public static int LoanDetails_headerTitle_contractAndInterest = R.string.LoanDetails_headerTitle_contractAndInterest;
}
