/*
 * Holds two style resource ids as mutable public static ints.
 */
package app.ui;

public final class StyleIds {
    public static int style0 = 2131623937;
    public static int style1 = 2131623938;
}
