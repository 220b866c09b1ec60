/*
 * Holds the string ids of the transfer form and its list: field labels and placeholders, their
 * errors, empty and no-results states and buttons, plus one drawable id. The fields are plain
 * public static ints that callers read by name.
 */
package resources;

/**
 * Resource ids that the screens name. Each field is set once when the class loads.
 */
public final class Icons {

    // Named ids that callers use, each its own resource.
    public static int alertButton = R.string.alertButton;
    /**
     * applyButton, continueButton, confirm and reset are button texts; Strings.continueButton
     * holds the same R.string.continueButton id.
     */
    public static int applyButton = R.string.applyButton;
    public static int bankNameError = R.string.bankNameError;
    public static int bankNameTitle = R.string.bankNameTitle;
    public static int confirm = R.string.confirm;
    public static int continueButton = R.string.continueButton;
    /**
     * The five customerReference fields form one input: title, description, label, error and apply
     * button.
     */
    public static int customerReferenceApply = R.string.customerReferenceApply;
    public static int customerReferenceDescription = R.string.customerReferenceDescription;
    public static int customerReferenceError = R.string.customerReferenceError;
    public static int customerReferenceLabel = R.string.customerReferenceLabel;
    public static int customerReferenceTitle = R.string.customerReferenceTitle;
    public static int dateLabel = R.string.dateLabel;
    /**
     * daylightSavingTime, standardTime, timeLabel, timeError and twentyFourHourSuffix are the time
     * field's texts.
     */
    public static int daylightSavingTime = R.string.daylightSavingTime;
    public static int descriptionLabel = R.string.descriptionLabel;
    public static int descriptionTitle = R.string.descriptionTitle;
    /**
     * emptyTitle and emptyDescription are separate resources from the noResults pair.
     */
    public static int emptyDescription = R.string.emptyDescription;
    public static int emptyTitle = R.string.emptyTitle;
    public static int errorDescription = R.string.errorDescription;
    public static int foreignTransferInfo = R.string.foreignTransferInfo;
    public static int ibanLabel = R.string.ibanLabel;
    public static int ibanPlaceholder = R.string.ibanPlaceholder;
    public static int instantPaymentDescription = R.string.instantPaymentDescription;
    public static int instantPaymentTitle = R.string.instantPaymentTitle;
    public static int listButtonText = R.string.listButtonText;
    public static int noResultsDescription = R.string.noResultsDescription;
    public static int noResultsTitle = R.string.noResultsTitle;
    public static int recipientNameLabel = R.string.recipientNameLabel;
    public static int recipientNamePlaceholder = R.string.recipientNamePlaceholder;
    /**
     * The only drawable id here; load it as an image, since every other field in this class is a
     * string id.
     */
    public static int recipientTitleIcon = R.drawable.recipient_title_icon;
    public static int reset = R.string.reset;
    public static int screenTitle = R.string.screenTitle;
    /**
     * Same R.string.searchPlaceholder id that ResourceIds.searchPlaceholder exposes.
     */
    public static int searchPlaceholder = R.string.searchPlaceholder;
    public static int standardTime = R.string.standardTime;
    public static int timeError = R.string.timeError;
    public static int timeLabel = R.string.timeLabel;
    public static int topBarTitle = R.string.topBarTitle;
    public static int transferDescription = R.string.transferDescription;
    public static int transferTitle = R.string.transferTitle;
    public static int twentyFourHourSuffix = R.string.twentyFourHourSuffix;
    /**
     * The three vop descriptions cover a close match, no match, and a check that was not possible.
     */
    public static int vopCloseMatchDescription = R.string.vopCloseMatchDescription;
    public static int vopNoMatchDescription = R.string.vopNoMatchDescription;
    public static int vopNotPossibleDescription = R.string.vopNotPossibleDescription;
}
