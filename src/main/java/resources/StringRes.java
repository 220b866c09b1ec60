package resources;

/**
 * Resource ids that the screens name. Each field is set once when the class loads.
 */
public final class StringRes {

    // Named ids that callers use, each its own resource.
    public static int a_s_changeCardLimit = R.string.a_s_changeCardLimit;
    public static int brimetix_loading_disclaimer = R.string.brimetix_loading_disclaimer;
    public static int brimetix_reorder_help_link_url = R.string.brimetix_reorder_help_link_url;
    public static int cardSettingsTitle = R.string.cardSettingsTitle;
    public static int card_configuration_change_pin_title = R.string.card_configuration_change_pin_title;
    public static int card_configuration_change_pin_title_set_pin_tile = R.string.card_configuration_change_pin_title_set_pin_tile;
    public static int change_transaction_limit_hint = R.string.change_transaction_limit_hint;
    public static int customNameError = R.string.customNameError;
    public static int customNameSuccess = R.string.customNameSuccess;
    public static int giroCardHeadline = R.string.giroCardHeadline;
    public static int valraLiaItemText = R.string.valraLiaItemText;
    public static int valraLiaTitle = R.string.valraLiaTitle;
    public static int brimeTixTitle = R.string.brimeTixTitle;
    public static int title = R.string.title;
}
