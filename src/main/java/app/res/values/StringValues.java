/*
 * Holds two fixed string resource ids, in ascending order.
 */
package app.res.values;

/**
 * Holds resource IDs.
 */
public final class StringValues {
    public static int stringValue1 = 2132017696;
    public static int stringValue2 = 2132017722;
}
