/*
 * Holds one public static int, which is mutable because it lacks final.
 */
package app.di7;

public final class StyleIds {
    public static int styleDefault = 2131886091;
}
