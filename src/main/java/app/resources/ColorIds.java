/*
 * Holds named integer identifiers as public static, non-final fields that other code reads by
 * name. They are not compile-time constants, so a change made at run time is seen by every later
 * read.
 */
package app.resources;

public final class ColorIds {
    /**
     * colorA and colorB are declared first but hold larger values than the whole lowercase-suffix
     * set that follows, so declaration order says nothing about numeric order.
     */
    public static int colorA = 2131558583;

    public static int colorB = 2131558584;

    public static int colorLowerA = 2131558445;

    public static int colorLowerB = 2131558446;

    public static int colorLowerC = 2131558447;

    public static int colorLowerD = 2131558448;

    public static int colorLowerE = 2131558449;

    public static int colorLowerF = 2131558456;

    public static int colorLowerG = 2131558457;

    public static int colorLowerH = 2131558458;

    public static int colorLowerI = 2131558545;

    public static int colorLowerJ = 2131558546;

    public static int colorLowerK = 2131558547;

    public static int colorLowerL = 2131558549;

    public static int colorLowerM = 2131558550;

    public static int colorLowerN = 2131558551;

    public static int colorLowerO = 2131558552;

    public static int colorLowerP = 2131558561;

    public static int colorLowerQ = 2131558562;

    public static int colorLowerR = 2131558563;

    public static int colorLowerS = 2131558565;

    public static int colorLowerT = 2131558567;

    public static int colorLowerU = 2131558570;

    public static int colorLowerV = 2131558571;

    public static int colorLowerW = 2131558572;

    public static int colorLowerX = 2131558573;

    public static int colorLowerY = 2131558576;

    public static int colorLowerZ = 2131558577;
}
