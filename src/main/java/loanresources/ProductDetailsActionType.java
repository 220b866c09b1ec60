package loanresources;

/**
 * Icon ids of the loan details rows that lead to an action.
 */
public final class ProductDetailsActionType {

    public static int dayOfExecutionAction = R.drawable.loans_ic_day_of_execution;
}
