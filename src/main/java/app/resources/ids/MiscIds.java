package app.resources.ids;

/**
 * This single id is non-final, so it is read at use time and never inlined.
 */
public final class MiscIds {
    public static int integerRes = 2131886088;
}
