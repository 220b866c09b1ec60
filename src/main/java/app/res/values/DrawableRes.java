/*
 * Holds drawable resource ids: twenty-eight fixed numbers in ascending order, then seven fields
 * read from the app's R class when the class loads. The fields are static and not final, so they
 * are read at run time.
 */
package app.res.values;

import com.solvevia.banking.R;

/**
 * Class containing constants for resource IDs.
 */
public final class DrawableRes {

    /**
     * Literal ids, numbered in ascending order. drawableRes22 holds the same number as
     * DrawableIds.drawableId7, so both names refer to one resource.
     */
    public static int drawableRes1 = 2131231570;
    public static int drawableRes2 = 2131231571;
    public static int drawableRes3 = 2131231582;
    public static int drawableRes4 = 2131231583;
    public static int drawableRes5 = 2131231584;
    public static int drawableRes6 = 2131231585;
    public static int drawableRes7 = 2131231586;
    public static int drawableRes8 = 2131231738;
    public static int drawableRes9 = 2131231748;
    public static int drawableRes10 = 2131231810;
    public static int drawableRes11 = 2131231813;
    public static int drawableRes12 = 2131231814;
    public static int drawableRes13 = 2131231854;
    public static int drawableRes14 = 2131231866;
    public static int drawableRes15 = 2131231867;
    public static int drawableRes16 = 2131231904;
    public static int drawableRes17 = 2131231940;
    public static int drawableRes18 = 2131231942;
    public static int drawableRes19 = 2131231956;
    public static int drawableRes20 = 2131231970;
    public static int drawableRes21 = 2131232020;
    public static int drawableRes22 = 2131232054;
    public static int drawableRes23 = 2131232078;
    public static int drawableRes24 = 2131232100;
    public static int drawableRes25 = 2131232160;
    public static int drawableRes26 = 2131232161;
    public static int drawableRes27 = 2131232162;
    public static int drawableRes28 = 2131232189;

    // Badges of the compose message boxes.
    public static int ic_message_alert = com.solvevia.banking.R.drawable.warning_icon;
    /**
     * Written with the fully qualified R class, which is the same class the import names, so these
     * match the short form used below.
     */
    public static int ic_message_error = com.solvevia.banking.R.drawable.error_icon;
    /**
     * ic_message_info and messageDefaultIcon both read R.drawable.info_icon, so they always hold
     * the same id and changing that drawable changes both.
     */
    public static int ic_message_info = com.solvevia.banking.R.drawable.info_icon;
    public static int external_link = R.drawable.external_link_icon;
    // The password field's button that shows and hides the password.
    public static int ic_password_reveal = R.drawable.ui_ic_password_reveal;
    // A text field's button that clears its text.
    public static int ic_clear_text = R.drawable.ui_ic_clear_text;
    // The Message view's icon when its layout names none.
    public static int messageDefaultIcon = R.drawable.info_icon;
}
