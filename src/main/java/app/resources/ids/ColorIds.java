/*
 * Collects Android color resource ids as public static int fields: five raw numbers, then named
 * ids for the profile and consent screens copied from the app's generated R class. No field is
 * final, so each is read when used rather than inlined, and any code can reassign it for every
 * later reader.
 */
package app.resources.ids;

public final class ColorIds {
    public static int colorA = 2131099774;

    public static int colorB = 2131099841;

    public static int colorC = 2131100898;

    public static int colorD = 2131100914;

    public static int colorE = 2131100917;

    // Named ids of the profile screen.
    public static int accentLabel = com.solvevia.banking.R.color.profile_accent_label;
    public static int versionLabel = com.solvevia.banking.R.color.profile_version_label;
    public static int settingsItemDefault = com.solvevia.banking.R.color.profile_settings_item_default;
    public static int settingsItemDestructive = com.solvevia.banking.R.color.profile_settings_item_destructive;
    // Named ids of the security checks consent screen.
    public static int checkmarkBackground = com.solvevia.banking.R.color.valrenex_checkmark_background;
    public static int checkmarkText = com.solvevia.banking.R.color.valrenex_checkmark_text;
}
