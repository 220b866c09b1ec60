/*
 * Holds named integer identifiers as public static, non-final fields that other code reads by
 * name. No logic runs here.
 */
package app.resources;

public final class ThemeIds {
    /**
     * themeA, themeB and themeC are declared before the lowercase-suffix set, though their values
     * sit above all of it.
     */
    public static int themeA = 2132018423;

    public static int themeB = 2132018425;

    public static int themeC = 2132018433;

    public static int themeLowerA = 2132017429;

    public static int themeLowerB = 2132017478;

    public static int themeLowerC = 2132017644;

    public static int themeLowerD = 2132017759;

    public static int themeLowerE = 2132017793;

    public static int themeLowerF = 2132017863;

    public static int themeLowerG = 2132018054;

    public static int themeLowerH = 2132018166;

    public static int themeLowerI = 2132018168;

    public static int themeLowerJ = 2132018170;

    public static int themeLowerK = 2132018174;

    public static int themeLowerL = 2132018175;

    public static int themeLowerM = 2132018176;

    public static int themeLowerN = 2132018325;

    public static int themeLowerO = 2132018326;

    public static int themeLowerP = 2132018334;

    public static int themeLowerQ = 2132018346;

    public static int themeLowerR = 2132018352;

    /**
     * themeLowerS holds a smaller value than themeLowerR declared just before it, so code must not
     * assume the fields rise in declaration order.
     */
    public static int themeLowerS = 2132018348;

    public static int themeLowerT = 2132018358;

    public static int themeLowerU = 2132018359;

    public static int themeLowerV = 2132018360;

    public static int themeLowerW = 2132018362;

    public static int themeLowerX = 2132018366;

    public static int themeLowerY = 2132018367;

    public static int themeLowerZ = 2132018390;
}
