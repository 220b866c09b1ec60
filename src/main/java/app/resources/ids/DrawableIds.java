/*
 * Gathers drawable resource ids as public static int fields for callers that need an icon id:
 * fourteen raw numbers, then named ids for the profile menu and the consent screen, each copied
 * from the generated R class when this class is initialized.
 */
package app.resources.ids;

public final class DrawableIds {
    /**
     * A raw number holds only against the resource table it was taken from; once that table
     * changes, it may point to another drawable or to none.
     */
    public static int drawableA = 2131231741;

    public static int drawableB = 2131231786;

    public static int drawableC = 2131231874;

    public static int drawableD = 2131231896;

    public static int drawableE = 2131231897;

    public static int drawableF = 2131231911;

    public static int drawableG = 2131231933;

    public static int drawableH = 2131231991;

    public static int drawableI = 2131231992;

    public static int drawableJ = 2131231999;

    public static int drawableK = 2131232024;

    public static int drawableL = 2131232066;

    public static int drawableM = 2131232073;

    public static int drawableN = 2131232184;

    // Named ids of the profile screen.
    public static int profileSettings = com.solvevia.banking.R.drawable.profile_ic_menu;
    /**
     * Every menu icon field, profileSettings above and help down to appSettings, copies the same R
     * drawable, so all seven fields yield one icon.
     */
    public static int help = com.solvevia.banking.R.drawable.profile_ic_menu;
    public static int digitalAgent = com.solvevia.banking.R.drawable.profile_ic_menu;
    public static int logout = com.solvevia.banking.R.drawable.profile_ic_menu;
    public static int postbox = com.solvevia.banking.R.drawable.profile_ic_menu;
    public static int referFriends = com.solvevia.banking.R.drawable.profile_ic_menu;
    public static int appSettings = com.solvevia.banking.R.drawable.profile_ic_menu;
    // Named ids of the security checks consent screen.
    public static int shareLocationIcon = com.solvevia.banking.R.drawable.valrenex_ic_share_location;
    public static int checkActivityIcon = com.solvevia.banking.R.drawable.valrenex_ic_check_activity;
    public static int checkmark = com.solvevia.banking.R.drawable.valrenex_ic_checkmark;
}
