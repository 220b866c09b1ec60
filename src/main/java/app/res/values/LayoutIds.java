package app.res.values;

/**
 * Constants for resource IDs.
 */
public final class LayoutIds {
    /**
     * Non-final, so callers read these values at run time.
     */
    public static int layoutId1 = 2131558430;
    public static int layoutId2 = 2131558531;
    public static int layoutId3 = 2131558554;
    public static int layoutId4 = 2131558585;
    public static int layoutId5 = 2131558591;
    public static int layoutId6 = 2131558648;
}
