/*
 * Holds ten fixed numbers in ascending order and one id read from the app's R class at load time.
 * Despite the class name, that last field is an R.anim value.
 */
package app.res.values;

import com.solvevia.banking.R;

/**
 * Holder for constant resource IDs.
 */
public final class AttrRes {
    public static int attrId1 = 2130771999;
    public static int attrId2 = 2130772001;
    public static int attrId3 = 2130772002;
    public static int attrId4 = 2130772003;
    public static int attrId5 = 2130772004;
    public static int attrId6 = 2130772005;
    public static int attrId7 = 2130772012;
    public static int attrId8 = 2130772018;
    public static int attrId9 = 2130772019;
    public static int attrId10 = 2130772020;
    public static int label_details_bottom = R.anim.ui_label_details_bottom;
}
