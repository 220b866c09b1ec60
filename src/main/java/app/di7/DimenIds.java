/*
 * Holds one non-final public static int; nothing here reads it.
 */
package app.di7;

public final class DimenIds {
    public static int dimenDefault = 2132213766;
}
