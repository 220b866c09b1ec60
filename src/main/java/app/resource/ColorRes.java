/*
 * Holds Android color resource ids as static ints: seven literals set in the static initializer,
 * plus linkColor copied from R.color.
 */
package app.resource;

/**
 * 颜色资源类
 */
public final class ColorRes {

    /**
     * These are non-final, so readers get the current field value rather than a compile-time copy.
     */
    public static int colorA;
    public static int colorB;
    public static int colorC;
    public static int colorD;
    public static int colorE;
    public static int colorF;
    public static int colorG;

    static {
        colorA = 2131099681;
        colorB = 2131099791;
        colorC = 2131100898;
        colorD = 2131100917;
        colorE = 2131100965;
        colorF = 2131100966;
        colorG = 2131100968;
    }

    // Named ids that callers use, each its own resource.
    public static int linkColor = R.color.linkColor;
}
