package app.ui;

public final class BoolIds {
    public static int bool0 = 2131034115;
    public static int bool1 = 2131034116;

    // Named ids that callers use, each its own resource.
    public static int isTablet = R.bool.isTablet;
}
