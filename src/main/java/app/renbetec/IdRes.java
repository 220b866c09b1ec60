package app.renbetec;

/**
 * Class containing constants for resource IDs.
 */
public final class IdRes {
    /**
     * Non-final, so callers read this value at run time.
     */
    public static int primaryId = 2131363194;
}
