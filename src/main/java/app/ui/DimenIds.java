/*
 * Holds dimension resource ids as mutable static ints: ten numbered fields with literal values,
 * and one named field copied from R.dimen when DimenIds initializes.
 */
package app.ui;

public final class DimenIds {
    public static int dimen0 = 2131165387;
    public static int dimen1 = 2131165388;
    public static int dimen2 = 2131165392;
    public static int dimen3 = 2131165398;
    public static int dimen4 = 2131165401;
    public static int dimen5 = 2131165402;
    public static int dimen6 = 2131165408;
    public static int dimen7 = 2131165409;
    public static int dimen8 = 2131165410;
    public static int dimen9 = 2131165411;

    // Named ids that callers use, each its own resource.
    public static int tabletMaxWidth = R.dimen.tabletMaxWidth;
}
