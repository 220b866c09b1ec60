/*
 * Holds three string resource ids, stringA to stringC, set as literals in the static initializer.
 */
package app.resource;

public final class StringRes {

    public static int stringA;
    public static int stringB;
    public static int stringC;

    static {
        stringA = 2131755010;
        stringB = 2131755011;
        stringC = 2131755014;
    }
}
