/*
 * Holds eight named integer identifiers as public static, non-final fields that other code reads
 * by name. No logic runs here.
 */
package app.resources;

public final class DrawableIds {
    public static int drawableLowerA = 2130837527;

    public static int drawableLowerB = 2130837528;

    public static int drawableLowerC = 2130837529;

    public static int drawableLowerD = 2130837530;

    public static int drawableLowerE = 2130837532;

    public static int drawableLowerF = 2130837533;

    public static int drawableLowerG = 2130837534;

    public static int drawableLowerH = 2130837535;
}
