/*
 * Holds one integer resource id, integerA, set in the static initializer.
 */
package app.resource;

public final class IntegerRes {

    public static int integerA;

    static {
        integerA = 2131296270;
    }
}
