/*
 * Holds named integer identifiers as public static fields. By name they fall into an
 * uppercase-suffix set, a lowercase-suffix set and nine lowercase names with a trailing zero. The
 * fields are not final, so an assignment made elsewhere changes what every later reader sees.
 */
package app.resources;

/**
 * Misc resource ID's
 */
public final class MiscIds {
    /**
     * miscA through miscZ come first in the listing, yet their values lie above all of miscLowerA
     * to miscLowerZ. Code must look each one up by its name rather than by its position or its
     * neighbours.
     */
    public static int miscA = 2131165631;

    public static int miscB = 2131165638;

    public static int miscC = 2131165639;

    public static int miscD = 2131165640;

    public static int miscE = 2131165641;

    public static int miscF = 2131165643;

    public static int miscG = 2131165644;

    public static int miscH = 2131165645;

    public static int miscI = 2131165646;

    public static int miscJ = 2131165650;

    public static int miscK = 2131165651;

    public static int miscL = 2131165652;

    public static int miscM = 2131165684;

    public static int miscN = 2131165685;

    public static int miscO = 2131165687;

    public static int miscP = 2131165691;

    public static int miscQ = 2131165692;

    public static int miscR = 2131165693;

    public static int miscS = 2131165704;

    public static int miscT = 2131165705;

    public static int miscU = 2131165706;

    public static int miscV = 2131165707;

    public static int miscW = 2131165708;

    public static int miscX = 2131165709;

    public static int miscY = 2131165731;

    public static int miscZ = 2131165733;

    public static int miscLowerA = 2131165308;

    /**
     * Each name with a trailing zero is its own field, with a value set apart from the same letter
     * without the zero. For example, miscLowerA is 2131165308 while miscLowerA0 is 2131165752.
     */
    public static int miscLowerA0 = 2131165752;

    public static int miscLowerB = 2131165323;

    public static int miscLowerB0 = 2131165764;

    public static int miscLowerC = 2131165327;

    public static int miscLowerC0 = 2131165798;

    public static int miscLowerD = 2131165328;

    public static int miscLowerD0 = 2131165810;

    public static int miscLowerE = 2131165333;

    public static int miscLowerE0 = 2131165815;

    public static int miscLowerF = 2131165348;

    public static int miscLowerF0 = 2131165818;

    public static int miscLowerG = 2131165349;

    public static int miscLowerG0 = 2131165819;

    public static int miscLowerH = 2131165352;

    public static int miscLowerH0 = 2131165820;

    public static int miscLowerI = 2131165354;

    public static int miscLowerI0 = 2131165821;

    public static int miscLowerJ = 2131165355;

    public static int miscLowerK = 2131165596;

    public static int miscLowerL = 2131165597;

    public static int miscLowerM = 2131165598;

    public static int miscLowerN = 2131165604;

    public static int miscLowerO = 2131165608;

    public static int miscLowerP = 2131165613;

    public static int miscLowerQ = 2131165614;

    public static int miscLowerR = 2131165615;

    public static int miscLowerS = 2131165616;

    public static int miscLowerT = 2131165617;

    public static int miscLowerU = 2131165618;

    public static int miscLowerV = 2131165619;

    public static int miscLowerW = 2131165620;

    public static int miscLowerX = 2131165621;

    public static int miscLowerY = 2131165622;

    /**
     * miscLowerZ is the last declared field. Nothing in this class compares values or looks for
     * repeats, so each field is only as distinct as the number written for it.
     */
    public static int miscLowerZ = 2131165630;
}
