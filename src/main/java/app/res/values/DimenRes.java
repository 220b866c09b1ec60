/*
 * Holds dimension resource ids: nine fixed numbers in ascending order, then eight fields read from
 * the app's R class when the class loads.
 */
package app.res.values;

import com.solvevia.banking.R;

/**
 * Constant container for resource IDs.
 */
public final class DimenRes {
    public static int dimenId1 = 2131165274;
    public static int dimenId2 = 2131165275;
    public static int dimenId3 = 2131165298;
    public static int dimenId4 = 2131165360;
    public static int dimenId5 = 2131165362;
    public static int dimenId6 = 2131165904;
    public static int dimenId7 = 2131165907;
    public static int dimenId8 = 2131165908;
    public static int dimenId9 = 2131165910;
    /**
     * Each field holds an id rather than a size. It must be passed to Resources, for example
     * getDimensionPixelSize, to get pixels.
     */
    public static int cardCornerRadius = R.dimen.cardCornerRadius;
    public static int groupInset = R.dimen.groupInset;
    public static int spacingHorizontal = R.dimen.spacingHorizontal;
    public static int spacingVertical = R.dimen.spacingVertical;
    public static int liftElevationAbove = R.dimen.liftElevationAbove;
    public static int liftElevationBelow = R.dimen.liftElevationBelow;
    public static int cardImageWidth = R.dimen.card_image_width;
    public static int cardImageHeight = R.dimen.card_image_height;
}
