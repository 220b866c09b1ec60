/*
 * Holds one non-final public static int with no behavior attached.
 */
package app.di7;

public final class LayoutIds {
    public static int layoutMain = 2131558431;
}
