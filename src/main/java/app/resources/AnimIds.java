/*
 * Holds three named integer identifiers as public static, non-final fields read by name from other
 * code.
 */
package app.resources;

public final class AnimIds {
    public static int animLowerA = 2131427330;

    public static int animLowerB = 2131427363;

    public static int animLowerC = 2131427375;
}
