/*
 * Holds string resource ids as static ints that are not final, so each read fetches the field at
 * run time. Twenty fixed numbers come first, then ids taken from the R class when the class loads.
 */
package app.renbetec;

/**
 * Class containing constants for resource IDs.
 */
public final class StringRes {
    /**
     * Fixed numbers in ascending order, so stringId1 holds the smallest and stringId20 the
     * largest. Being literals, they do not follow the resource build the way the R-based fields
     * do.
     */
    public static int stringId1 = 2131952912;
    public static int stringId2 = 2131952938;
    public static int stringId3 = 2131952960;
    public static int stringId4 = 2131952965;
    public static int stringId5 = 2131953666;
    public static int stringId6 = 2131954142;
    public static int stringId7 = 2131954262;
    public static int stringId8 = 2131954264;
    public static int stringId9 = 2131954265;
    public static int stringId10 = 2131954267;
    public static int stringId11 = 2131954278;
    public static int stringId12 = 2131954280;
    public static int stringId13 = 2131954281;
    public static int stringId14 = 2131954282;
    public static int stringId15 = 2131954283;
    public static int stringId16 = 2131954291;
    public static int stringId17 = 2131954293;
    public static int stringId18 = 2131954294;
    public static int stringId19 = 2131954298;
    public static int stringId20 = 2131954299;

    /**
     * These follow R, so renaming or removing the matching string resource breaks compilation
     * rather than leaving a stale number.
     */
    public static int resetChatButtonText = R.string.renbetec_reset_chat;
    public static int feedbackButtonText = R.string.renbetec_feedback;
    public static int termsAndConditions = R.string.renbetec_terms_and_conditions;
    public static int dataProtection = R.string.renbetec_data_protection;
    public static int digitalAgentTitle = R.string.renbetec_title;
    public static int answerLoading = R.string.renbetec_answer_loading;
    public static int answerLabel = R.string.renbetec_answer_label;
    public static int manageConnectedDevicesAction = R.string.renbetec_action_manage_devices;
    public static int openPostBoxAction = R.string.renbetec_action_open_postbox;
    public static int contactFormAction = R.string.renbetec_action_contact_form;
}
