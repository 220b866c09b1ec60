/*
 * Holds the string ids of the accounts area: the overview and its empty state, account detail
 * titles, balance labels, the transaction filter and its unsaved-changes dialog, group renaming,
 * revocation and transfer limit texts. Most fields carry the resource's own name; where they
 * differ, search by the resource name to find the field.
 */
package resources;

/**
 * Resource ids that the screens name. Each field is set once when the class loads.
 */
public final class ResourceIds {

    // Named ids that callers use, each its own resource.
    public static int ACCOUNTS_OVERVIEW_TITLE = R.string.ACCOUNTS_OVERVIEW_TITLE;
    /**
     * NO_ACCOUNTS_TITLE and NO_ACCOUNTS_MESSAGE form the empty state of the overview titled by
     * ACCOUNTS_OVERVIEW_TITLE.
     */
    public static int NO_ACCOUNTS_MESSAGE = R.string.NO_ACCOUNTS_MESSAGE;
    public static int NO_ACCOUNTS_TITLE = R.string.NO_ACCOUNTS_TITLE;
    public static int PERSONALIZATION = R.string.PERSONALIZATION;
    public static int PERSONALIZATION_TITLE = R.string.PERSONALIZATION_TITLE;
    /**
     * Four balance texts: the details title, the balance, pending amounts and a near-time balance,
     * each its own resource.
     */
    public static int balanceDetailsTitle = R.string.balanceDetailsTitle;
    public static int balanceLabel = R.string.balanceLabel;
    public static int pendingLabel = R.string.pendingLabel;
    public static int nearTimeBalanceLabel = R.string.nearTimeBalanceLabel;
    public static int accountNameTitle = R.string.accountNameTitle;
    public static int accountTypeTitle = R.string.accountTypeTitle;
    /**
     * The filter's apply and discard buttons, then the text and title of the dialog about unsaved
     * filter changes.
     */
    public static int accounts_transactions_filter_apply_button_text = R.string.accounts_transactions_filter_apply_button_text;
    public static int accounts_transactions_filter_discard_button_text = R.string.accounts_transactions_filter_discard_button_text;
    public static int accounts_transactions_filter_unsaved_changes_text = R.string.accounts_transactions_filter_unsaved_changes_text;
    public static int accounts_transactions_filter_unsaved_changes_title_text = R.string.accounts_transactions_filter_unsaved_changes_title_text;
    public static int avaleAccountType = R.string.avaleAccountType;
    public static int balance_header_description = R.string.balance_header_description;
    public static int bicTitle = R.string.bicTitle;
    public static int bonusTierTitle = R.string.bonusTierTitle;
    /**
     * cancelButton and confirmButton are button texts; checkboxText and checkboxErrorText pair a
     * checkbox with its error.
     */
    public static int cancelButton = R.string.cancelButton;
    public static int checkboxErrorText = R.string.checkboxErrorText;
    public static int checkboxText = R.string.checkboxText;
    public static int confirmButton = R.string.confirmButton;
    /**
     * dateFilterTitle and endDateTitle label a date filter.
     */
    public static int dateFilterTitle = R.string.dateFilterTitle;
    public static int endDateTitle = R.string.endDateTitle;
    public static int holderNameTitle = R.string.holderNameTitle;
    public static int ibanTitle = R.string.ibanTitle;
    public static int interestRateText = R.string.interestRateText;
    public static int interestRateTitle = R.string.interestRateTitle;
    public static int my_baufi_link = R.string.my_baufi_link;
    /**
     * noAccountTransactionsDescription and noTransactionsDescription are two separate
     * descriptions; only one no-transactions title exists here.
     */
    public static int noAccountTransactionsDescription = R.string.noAccountTransactionsDescription;
    public static int noTransactionsDescription = R.string.noTransactionsDescription;
    public static int noTransactionsTitle = R.string.noTransactionsTitle;
    public static int openingDateTitle = R.string.openingDateTitle;
    public static int overdraftInterestRateTitle = R.string.overdraftInterestRateTitle;
    public static int overdraftInterestTitle = R.string.overdraftInterestTitle;
    public static int overdraftLimitTitle = R.string.overdraftLimitTitle;
    public static int productNameTitle = R.string.productNameTitle;
    public static int referenceAccountTitle = R.string.referenceAccountTitle;
    /**
     * rename_group_name_label and renameGroupLabel point at different resources,
     * rename_group_name_label and rename_group_label.
     */
    public static int rename_group_name_label = R.string.rename_group_name_label;
    /**
     * Here the field names are camelCase while the resources are rename_group_title,
     * rename_group_button and rename_group_label.
     */
    public static int renameGroupTitle = R.string.rename_group_title;
    public static int renameGroupButton = R.string.rename_group_button;
    public static int renameGroupLabel = R.string.rename_group_label;
    /**
     * Three revoke texts: a description, a header and a small header.
     */
    public static int revokeDescription = R.string.revokeDescription;
    public static int revokeHeader = R.string.revokeHeader;
    public static int revokeHeaderSmall = R.string.revokeHeaderSmall;
    /**
     * Same R.string.searchPlaceholder id as Icons.searchPlaceholder, so both fields load one text.
     */
    public static int searchPlaceholder = R.string.searchPlaceholder;
    public static int seizureProtectionTitle = R.string.seizureProtectionTitle;
    /**
     * The four specialInterest fields give a maximum amount title, a message with its title, and a
     * rate title.
     */
    public static int specialInterestMaxAmountTitle = R.string.specialInterestMaxAmountTitle;
    public static int specialInterestMessage = R.string.specialInterestMessage;
    public static int specialInterestMessageTitle = R.string.specialInterestMessageTitle;
    public static int specialInterestRateTitle = R.string.specialInterestRateTitle;
    public static int totalBalanceInfo = R.string.totalBalanceInfo;
    public static int totalBalanceTitle = R.string.totalBalanceTitle;
    public static int transferChargesLabel = R.string.transferChargesLabel;
    /**
     * Transfer limit texts: success after a change, the change title, an invalid format text,
     * transferLimitMinusOneText and the limit title.
     */
    public static int transferLimitChangeSuccess = R.string.transferLimitChangeSuccess;
    public static int transferLimitChangeTitle = R.string.transferLimitChangeTitle;
    public static int transferLimitInvalidFormat = R.string.transferLimitInvalidFormat;
    public static int transferLimitMinusOneText = R.string.transferLimitMinusOneText;
    public static int transferLimitTitle = R.string.transferLimitTitle;
    public static int variableInterestRateText = R.string.variableInterestRateText;
}
