package resources2;

/**
 * Mutable static ints, not constants; unusable as switch case labels.
 */
public final class StyleIds {
    public static int style1 = 2132017435;
    public static int style2 = 2132017841;

    // Named ids that callers use, each its own resource.
    public static int MaterialCalendarTheme = R.style.MaterialCalendarTheme;
    public static int confirmationDialog = R.style.confirmationDialog;
}
