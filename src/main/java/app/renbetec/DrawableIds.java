/*
 * Holds drawable resource ids as static ints: nine fixed numbers in ascending order, then fields
 * that take their value from the R class when the class loads. Because the fields are static but
 * not final, they are not compile-time constants, so readers always get the current value rather
 * than an inlined copy.
 */
package app.renbetec;

/**
 * Class containing constants for drawable resource IDs.
 */
public final class DrawableIds {

    public static int drawableId1 = 2131231832;
    public static int drawableId2 = 2131231844;
    public static int drawableId3 = 2131232004;
    public static int drawableId4 = 2131232006;
    public static int drawableId5 = 2131232042;
    public static int drawableId6 = 2131232053;
    public static int drawableId7 = 2131232054;
    public static int drawableId8 = 2131232057;
    public static int drawableId9 = 2131232058;

    public static int XMARK_24 = R.drawable.renbetec_xmark_24;
    public static int CIRCLE_INFO_24 = R.drawable.renbetec_circle_info_24;
    public static int NEWSPAPER_24 = R.drawable.renbetec_newspaper_24;
    public static int LOCK_24 = R.drawable.renbetec_lock_24;
    public static int THUMB_UP_24 = R.drawable.renbetec_thumb_up_24;
    public static int THUMB_DOWN_24 = R.drawable.renbetec_thumb_down_24;
    public static int menuIcon = R.drawable.renbetec_menu_24;
    /** The answer's loading animation, a raw Lottie file. */
    public static int themeStyleId = R.raw.renbetec_loading;
}
