/*
 * Holds colour resource ids: thirteen fixed numbers, then six fields read from the app's R class
 * when the class loads.
 */
package app.res.values;

import com.solvevia.banking.R;

/**
 * Class containing constants for resource IDs.
 */
public final class ColorRes {

    /**
     * Literal numbers in ascending order. Unlike the R-based fields below, they stay the same
     * whatever the resource build assigns.
     */
    public static int colorId1 = 2131099681;
    public static int colorId2 = 2131099690;
    public static int colorId3 = 2131099694;
    public static int colorId4 = 2131099715;
    public static int colorId5 = 2131099767;
    public static int colorId6 = 2131099774;
    public static int colorId7 = 2131099791;
    public static int colorId8 = 2131100392;
    public static int colorId9 = 2131100898;
    public static int colorId10 = 2131100900;
    public static int colorId11 = 2131100917;
    public static int colorId12 = 2131100951;
    public static int colorId13 = 2131100968;
    /**
     * Each R.color reference must exist at compile time, so a renamed colour fails the build.
     */
    public static int cardBackground = R.color.cardBackground;
    public static int cardStroke = R.color.cardStroke;
    public static int divider = R.color.divider;
    public static int contrastHigh = R.color.ui_contrast_high;
    // The Message view's default colour and its secondary action's icon tint.
    public static int messageDefault = R.color.messageDefault;
    public static int secondaryActionIconTint = R.color.secondaryActionIconTint;
}
