package app.resources.ids;

/**
 * These ids are non-final, so they are read at use time and never inlined.
 */
public final class MiscIds {
    public static int integerRes = 2131886088;
    /** The open source licences list (raw JSON). */
    public static int openSourceItems = com.solvevia.banking.R.raw.profile_open_source;
}
