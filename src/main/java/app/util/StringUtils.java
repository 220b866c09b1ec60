package app.util;

/**
 * String checks of the marketing SDK.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * A configuration value is valid when it has text other than blanks.
     */
    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
