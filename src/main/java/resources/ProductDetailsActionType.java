package resources;

/**
 * Icon ids of the account details rows that lead to an action.
 */
public final class ProductDetailsActionType {

    public static int customNameIcon = R.drawable.accounts_ic_edit;
    public static int transferLimitIcon = R.drawable.accounts_ic_transfer_limit;
    public static int overdraftLimitIcon = R.drawable.accounts_ic_overdraft_limit;
    public static int searchIcon = R.drawable.ic_search;
}
