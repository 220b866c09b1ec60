/*
 * Holds string resource ids as public static int fields, so callers can pass one of these ints
 * wherever Android expects a string resource id. The first part is raw numbered ids named only by
 * case and letter. The rest copy ids from the generated R class, grouped for the profile screen,
 * the app settings and linked devices screens, the consent screen and the further accounts screen.
 * No field is final, so readers get the value current at call time, and any code can reassign a
 * field for every later reader.
 */
package app.resources.ids;

/**
 * None of these fields is a compile-time constant, so none can stand as a case label in a switch
 * statement; compare ids with if and else instead.
 */
public final class StringIds {
    /**
     * Upper-case letters A to S each have a plain field and a companion ending in 0. Nothing in
     * this class links the two fields of a pair beyond their names.
     */
    public static int stringUpperA = 2131952968;

    public static int stringUpperA0 = 2131954244;

    public static int stringUpperB = 2131952971;

    public static int stringUpperB0 = 2131954254;

    public static int stringUpperC = 2131952975;

    public static int stringUpperC0 = 2131954255;

    public static int stringUpperD = 2131952976;

    public static int stringUpperD0 = 2131954256;

    public static int stringUpperE = 2131952980;

    public static int stringUpperE0 = 2131954258;

    public static int stringUpperF = 2131952998;

    public static int stringUpperF0 = 2131954301;

    public static int stringUpperG = 2131953001;

    public static int stringUpperG0 = 2131954302;

    public static int stringUpperH = 2131953002;

    public static int stringUpperH0 = 2131954303;

    public static int stringUpperI = 2131953009;

    public static int stringUpperI0 = 2131954304;

    public static int stringUpperJ = 2131953044;

    public static int stringUpperJ0 = 2131954305;

    public static int stringUpperK = 2131953045;

    public static int stringUpperK0 = 2131954306;

    public static int stringUpperL = 2131953046;

    public static int stringUpperL0 = 2131954307;

    public static int stringUpperM = 2131953047;

    public static int stringUpperM0 = 2131954308;

    public static int stringUpperN = 2131953048;

    public static int stringUpperN0 = 2131954309;

    public static int stringUpperO = 2131953049;

    public static int stringUpperO0 = 2131954310;

    public static int stringUpperP = 2131953050;

    public static int stringUpperP0 = 2131954311;

    public static int stringUpperQ = 2131953051;

    public static int stringUpperQ0 = 2131954312;

    public static int stringUpperR = 2131953052;

    public static int stringUpperR0 = 2131954313;

    public static int stringUpperS = 2131953053;

    public static int stringUpperS0 = 2131954352;

    /**
     * Here the 0 companions stop: T, U, V, W, X, Y and Z have only a plain field.
     */
    public static int stringUpperT = 2131953054;

    public static int stringUpperU = 2131953055;

    public static int stringUpperV = 2131953056;

    public static int stringUpperW = 2131953057;

    public static int stringUpperX = 2131953058;

    /**
     * A raw number is not looked up by name; it stays right only while the built resource table
     * gives that string the same id.
     */
    public static int stringUpperY = 2131953650;

    public static int stringUpperZ = 2131953652;

    /**
     * Every lower-case letter, a to z, comes as a pair of a plain field and one ending in 0.
     */
    public static int stringLowerA = 2131951881;

    public static int stringLowerA0 = 2131953653;

    public static int stringLowerB = 2131951882;

    public static int stringLowerB0 = 2131953654;

    public static int stringLowerC = 2131951883;

    public static int stringLowerC0 = 2131953655;

    public static int stringLowerD = 2131951884;

    public static int stringLowerD0 = 2131953656;

    public static int stringLowerE = 2131951885;

    public static int stringLowerE0 = 2131953657;

    public static int stringLowerF = 2131951886;

    public static int stringLowerF0 = 2131953658;

    public static int stringLowerG = 2131951887;

    public static int stringLowerG0 = 2131953659;

    public static int stringLowerH = 2131951888;

    public static int stringLowerH0 = 2131953660;

    public static int stringLowerI = 2131951890;

    public static int stringLowerI0 = 2131953661;

    public static int stringLowerJ = 2131951891;

    public static int stringLowerJ0 = 2131953662;

    public static int stringLowerK = 2131951892;

    public static int stringLowerK0 = 2131953663;

    public static int stringLowerL = 2131951893;

    public static int stringLowerL0 = 2131953664;

    public static int stringLowerM = 2131951895;

    public static int stringLowerM0 = 2131953665;

    public static int stringLowerN = 2131951896;

    public static int stringLowerN0 = 2131953666;

    public static int stringLowerO = 2131951897;

    public static int stringLowerO0 = 2131953840;

    public static int stringLowerP = 2131951898;

    public static int stringLowerP0 = 2131953841;

    public static int stringLowerQ = 2131951903;

    public static int stringLowerQ0 = 2131953842;

    public static int stringLowerR = 2131951904;

    public static int stringLowerR0 = 2131953843;

    public static int stringLowerS = 2131951905;

    public static int stringLowerS0 = 2131953847;

    public static int stringLowerT = 2131951906;

    public static int stringLowerT0 = 2131953853;

    public static int stringLowerU = 2131951907;

    public static int stringLowerU0 = 2131953854;

    public static int stringLowerV = 2131951908;

    public static int stringLowerV0 = 2131953855;

    public static int stringLowerW = 2131952804;

    public static int stringLowerW0 = 2131953960;

    public static int stringLowerX = 2131952811;

    public static int stringLowerX0 = 2131953961;

    public static int stringLowerY = 2131952958;

    public static int stringLowerY0 = 2131953962;

    public static int stringLowerZ = 2131952962;

    public static int stringLowerZ0 = 2131953963;

    // Named ids of the profile screen.
    public static int profileSettings = com.solvevia.banking.R.string.profile_menu_profile_settings;
    /**
     * Each named field copies its R.string id once, when this class is initialized, and holds the
     * same kind of int as the raw fields above. The seven menu fields, profileSettings above and
     * help down to appSettings, share their names with fields in DrawableIds, so a label id and an
     * icon id can be taken from the like-named pair.
     */
    public static int help = com.solvevia.banking.R.string.profile_menu_help;
    /**
     * The resource name here does not contain the field name, so search for both when renaming.
     */
    public static int digitalAgent = com.solvevia.banking.R.string.profile_menu_renbetec;
    public static int logout = com.solvevia.banking.R.string.profile_menu_logout;
    public static int postbox = com.solvevia.banking.R.string.profile_menu_postbox;
    public static int referFriends = com.solvevia.banking.R.string.profile_menu_refer_friends;
    public static int appSettings = com.solvevia.banking.R.string.profile_menu_app_settings;
    /**
     * Five greeting ids follow, for morning, late morning, afternoon, evening and night by their
     * resource names; nothing in this class chooses among them.
     */
    public static int greetingMorning = com.solvevia.banking.R.string.profile_greeting_morning;
    public static int greetingLateMorning = com.solvevia.banking.R.string.profile_greeting_late_morning;
    public static int greetingAfternoon = com.solvevia.banking.R.string.profile_greeting_afternoon;
    public static int greetingEvening = com.solvevia.banking.R.string.profile_greeting_evening;
    public static int greetingNight = com.solvevia.banking.R.string.profile_greeting_night;
    /**
     * ColorIds keeps versionLabel under the same profile heading.
     */
    public static int versionTitle = com.solvevia.banking.R.string.profile_version_title;
    public static int versionDescription = com.solvevia.banking.R.string.profile_version_description;
    /**
     * legalHeader is followed by six legal entry ids: terms of use, privacy, consents, app
     * analytics, open source and imprint. legalOpenSource sits beside MiscIds.openSourceItems, the
     * raw JSON of the licences list, and openSourceTitle further down.
     */
    public static int legalHeader = com.solvevia.banking.R.string.profile_legal_header;
    public static int legalTermsOfUse = com.solvevia.banking.R.string.profile_legal_terms_of_use;
    public static int legalPrivacy = com.solvevia.banking.R.string.profile_legal_privacy;
    public static int legalConsents = com.solvevia.banking.R.string.profile_legal_consents;
    public static int legalAppAnalytics = com.solvevia.banking.R.string.profile_legal_app_analytics;
    public static int legalOpenSource = com.solvevia.banking.R.string.profile_legal_open_source;
    public static int legalImprint = com.solvevia.banking.R.string.profile_legal_imprint;
    public static int profileScreenTitle = com.solvevia.banking.R.string.profile_screen_title;
    public static int profileActiveStatus = com.solvevia.banking.R.string.profile_active_status;
    // Named ids of the app settings, linked devices and open source screens.
    public static int settingsBiometrics = com.solvevia.banking.R.string.profile_settings_biometrics;
    /**
     * Setting ids come alone or as a title plus a field of the same name ending in Description, as
     * for the visa notifications, the account notifications and the notifications terms.
     */
    public static int settingsVisaNotifications = com.solvevia.banking.R.string.profile_settings_visa_notifications;
    public static int settingsVisaNotificationsDescription = com.solvevia.banking.R.string.profile_settings_visa_notifications_description;
    public static int settingsAccountNotifications = com.solvevia.banking.R.string.profile_settings_account_notifications;
    public static int settingsAccountNotificationsDescription = com.solvevia.banking.R.string.profile_settings_account_notifications_description;
    /**
     * This field holds the id of the resource named profile_settings_tracking_consent, so field
     * and resource names differ.
     */
    public static int settingsSecurityCheckTrackingConsent = com.solvevia.banking.R.string.profile_settings_tracking_consent;
    public static int settingsLinkedDevices = com.solvevia.banking.R.string.profile_settings_linked_devices;
    public static int settingsFurtherAccounts = com.solvevia.banking.R.string.profile_settings_further_accounts;
    public static int settingsChangeLanguage = com.solvevia.banking.R.string.profile_settings_change_language;
    public static int settingsChangePin = com.solvevia.banking.R.string.profile_settings_change_pin;
    public static int settingsChangePassword = com.solvevia.banking.R.string.profile_settings_change_password;
    public static int settingsResetApp = com.solvevia.banking.R.string.profile_settings_reset_app;
    public static int settingsPersonalizationReset = com.solvevia.banking.R.string.profile_settings_reset_personalization;
    public static int settingsDeleteAccount = com.solvevia.banking.R.string.profile_settings_delete_account;
    public static int settingsAccountNotificationsTerms = com.solvevia.banking.R.string.profile_settings_notifications_terms;
    public static int settingsAccountNotificationsTermsDescription = com.solvevia.banking.R.string.profile_settings_notifications_terms_description;
    /**
     * The terms address is a string resource, not a literal, so it can vary with the resource
     * configuration, for example by locale, like any other string.
     */
    public static int accountNotificationsTermsUrl = com.solvevia.banking.R.string.profile_settings_notifications_terms_url;
    /**
     * Holds the id of the resource named profile_settings_web_banking_url; read that resource, not
     * the field name, to know its content.
     */
    public static int webBankingTitle = com.solvevia.banking.R.string.profile_settings_web_banking_url;
    public static int appSettingsTitle = com.solvevia.banking.R.string.profile_app_settings_title;
    /**
     * Three dialogs share a four-part shape of title, message, positive and negative: the general
     * setting dialog, the reset app dialog and the personalization reset dialog.
     */
    public static int settingDialogTitle = com.solvevia.banking.R.string.profile_settings_dialog_title;
    public static int settingDialogMessage = com.solvevia.banking.R.string.profile_settings_dialog_message;
    public static int settingDialogPositive = com.solvevia.banking.R.string.profile_settings_dialog_positive;
    public static int settingDialogNegative = com.solvevia.banking.R.string.profile_settings_dialog_negative;
    public static int resetAppDialogTitle = com.solvevia.banking.R.string.profile_reset_app_dialog_title;
    public static int resetAppDialogMessage = com.solvevia.banking.R.string.profile_reset_app_dialog_message;
    public static int resetAppDialogPositive = com.solvevia.banking.R.string.profile_reset_app_dialog_positive;
    public static int resetAppDialogNegative = com.solvevia.banking.R.string.profile_reset_app_dialog_negative;
    public static int personalizationResetDialogTitle = com.solvevia.banking.R.string.profile_reset_personalization_dialog_title;
    public static int personalizationResetDialogMessage = com.solvevia.banking.R.string.profile_reset_personalization_dialog_message;
    public static int personalizationResetDialogPositive = com.solvevia.banking.R.string.profile_reset_personalization_dialog_positive;
    public static int personalizationResetDialogNegative = com.solvevia.banking.R.string.profile_reset_personalization_dialog_negative;
    public static int personalizationResetSuccess = com.solvevia.banking.R.string.profile_reset_personalization_success;
    public static int openSourceTitle = com.solvevia.banking.R.string.profile_open_source_title;
    /**
     * The linked devices ids cover an unavailable message, a primary and an other-devices section
     * each with title and description, a delete confirmation, removed and updated notices, and a
     * menu with delete and update entries.
     */
    public static int linkedDevicesUnavailableMessage = com.solvevia.banking.R.string.profile_linked_devices_unavailable;
    public static int primaryDeviceSectionTitle = com.solvevia.banking.R.string.profile_linked_devices_primary_title;
    public static int primaryDeviceSectionDescription = com.solvevia.banking.R.string.profile_linked_devices_primary_description;
    public static int otherDevicesSectionTitle = com.solvevia.banking.R.string.profile_linked_devices_other_title;
    public static int otherDevicesSectionDescription = com.solvevia.banking.R.string.profile_linked_devices_other_description;
    /**
     * This delete confirmation uses confirm and cancel where the three settings dialogs above use
     * positive and negative.
     */
    public static int linkedDeviceDeleteTitle = com.solvevia.banking.R.string.profile_linked_device_delete_title;
    public static int linkedDeviceDeleteMessage = com.solvevia.banking.R.string.profile_linked_device_delete_message;
    public static int linkedDeviceDeleteConfirm = com.solvevia.banking.R.string.profile_linked_device_delete_confirm;
    public static int linkedDeviceDeleteCancel = com.solvevia.banking.R.string.profile_linked_device_delete_cancel;
    public static int linkedDeviceRemoved = com.solvevia.banking.R.string.profile_linked_device_removed;
    public static int linkedDeviceUpdated = com.solvevia.banking.R.string.profile_linked_device_updated;
    public static int linkedDeviceMenuTitle = com.solvevia.banking.R.string.profile_linked_device_menu_title;
    public static int linkedDeviceDelete = com.solvevia.banking.R.string.profile_linked_device_delete;
    public static int linkedDeviceUpdate = com.solvevia.banking.R.string.profile_linked_device_update;
    // Named ids of the security checks consent screen.
    public static int securityCheckConsentTitle = com.solvevia.banking.R.string.valrenex_consent_title;
    /**
     * The consent screen has two features, share location and check activity, each with a title,
     * description, action and info id; DrawableIds holds shareLocationIcon and checkActivityIcon
     * with the same prefixes. securityCheckConsentTitle above takes the resource whose name ends
     * in consent_title.
     */
    public static int consentDescription = com.solvevia.banking.R.string.valrenex_consent_description;
    public static int shareLocationTitle = com.solvevia.banking.R.string.valrenex_share_location_title;
    public static int shareLocationDescription = com.solvevia.banking.R.string.valrenex_share_location_description;
    public static int shareLocationAction = com.solvevia.banking.R.string.valrenex_share_location_action;
    public static int checkActivityTitle = com.solvevia.banking.R.string.valrenex_check_activity_title;
    public static int checkActivityDescription = com.solvevia.banking.R.string.valrenex_check_activity_description;
    public static int checkActivityAction = com.solvevia.banking.R.string.valrenex_check_activity_action;
    /**
     * The details come as three ids, detailsText, detailsLinkText and detailsLink, so each can
     * change in the resources without the others.
     */
    public static int detailsText = com.solvevia.banking.R.string.valrenex_details_text;
    public static int detailsLinkText = com.solvevia.banking.R.string.valrenex_details_link_text;
    public static int detailsLink = com.solvevia.banking.R.string.valrenex_details_link;
    public static int learnMore = com.solvevia.banking.R.string.valrenex_learn_more;
    /**
     * activated, learnMore and permissionSettings are single labels, not tied to either feature by
     * name.
     */
    public static int activated = com.solvevia.banking.R.string.valrenex_activated;
    public static int shareLocationInfo = com.solvevia.banking.R.string.valrenex_share_location_info;
    public static int checkActivityInfo = com.solvevia.banking.R.string.valrenex_check_activity_info;
    public static int permissionSettings = com.solvevia.banking.R.string.valrenex_permission_settings;
    /** The further accounts screen (zendebex.FurtherAccountsScreen) and its empty state. */
    public static int furtherAccountsTitle = com.solvevia.banking.R.string.zendebex_title;
    /**
     * The empty state has a title and body separate from furtherAccountsTitle, so the screen
     * heading and the empty message can differ.
     */
    public static int noFurtherAccountsTitle = com.solvevia.banking.R.string.zendebex_none_title;
    public static int noFurtherAccountsText = com.solvevia.banking.R.string.zendebex_none_text;
}
