package app.renbetec;

/**
 * Class containing constants for resource IDs.
 */
public final class StyleRes {
    /**
     * Non-final, so callers read this value at run time.
     */
    public static int themeStyleId = 2131886080;
}
