package app.res.values;

/**
 * Constant class for a resource ID.
 */
public final class LayoutRes {
    /**
     * Non-final, so callers read this value at run time.
     */
    public static int layoutId = 2130969666;
}
