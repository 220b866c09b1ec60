package resources;

/**
 * Resource ids that the screens name. Each field is set once when the class loads.
 */
public final class ActionIds {

    // Named ids that callers use, each its own resource.
    public static int RESET_PIN = R.id.RESET_PIN;
    public static int TO_LOGIN = R.id.TO_LOGIN;
    public static int toAccountDetailsFragment = R.id.toAccountDetailsFragment;
    public static int toAccountFragment = R.id.toAccountFragment;
    public static int toCardFragment = R.id.toCardFragment;
    public static int toHome = R.id.toHome;
    public static int toLanveMexFragment = R.id.toLanveMexFragment;
    public static int toPortfolioFragment = R.id.toPortfolioFragment;
    public static int toPromoContentFragment = R.id.toPromoContentFragment;
    public static int toRenameGroupFragment = R.id.toRenameGroupFragment;
    public static int toTransferDialog = R.id.toTransferDialog;
    public static int toValviRix = R.id.toValviRix;
    public static int toWebView = R.id.toWebView;
    public static int enrollmentAction = R.id.enrollmentAction;
    public static int inAppVerifyToGooglePay = R.id.inAppVerifyToGooglePay;
}
