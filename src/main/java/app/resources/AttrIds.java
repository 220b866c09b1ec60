/*
 * Holds named integer identifiers as public static fields for other code to read by name. The
 * fields are not final, so Java cannot inline them into callers, and each read fetches whatever
 * value the field holds at that moment.
 */
package app.resources;

/**
 * Resource attributes ID's
 */
public final class AttrIds {
    /**
     * The uppercase-suffix fields attrA to attrZ are declared first and the lowercase-suffix set
     * follows. Numeric order does not match declaration order across the two sets, so no code may
     * rely on a field's position.
     */
    public static int attrA = 2130969347;

    public static int attrB = 2130969350;

    public static int attrC = 2130969360;

    public static int attrD = 2130969361;

    public static int attrE = 2130969366;

    public static int attrF = 2130969368;

    public static int attrG = 2130969371;

    public static int attrH = 2130969372;

    public static int attrI = 2130969373;

    public static int attrJ = 2130969374;

    public static int attrK = 2130969403;

    public static int attrL = 2130969413;

    public static int attrM = 2130969442;

    public static int attrN = 2130969536;

    public static int attrO = 2130969633;

    public static int attrP = 2130969634;

    public static int attrQ = 2130969635;

    public static int attrR = 2130969663;

    public static int attrS = 2130969664;

    public static int attrT = 2130969665;

    public static int attrU = 2130969667;

    public static int attrV = 2130969668;

    public static int attrW = 2130969699;

    public static int attrX = 2130969728;

    public static int attrY = 2130969761;

    public static int attrZ = 2130969791;

    public static int attrLowerA = 2130968625;

    /**
     * attrLowerA0 is a separate field whose value is set on its own, not worked out from
     * attrLowerA. The trailing digit only keeps the name distinct, and attrLowerB0 follows the
     * same pattern.
     */
    public static int attrLowerA0 = 2130969806;

    public static int attrLowerB = 2130968640;

    public static int attrLowerB0 = 2130969842;

    public static int attrLowerC = 2130968648;

    public static int attrLowerD = 2130968669;

    public static int attrLowerE = 2130968693;

    public static int attrLowerF = 2130968696;

    public static int attrLowerG = 2130968697;

    public static int attrLowerH = 2130968749;

    public static int attrLowerI = 2130968763;

    public static int attrLowerJ = 2130968778;

    public static int attrLowerK = 2130968819;

    public static int attrLowerL = 2130968820;

    public static int attrLowerM = 2130968833;

    public static int attrLowerN = 2130968839;

    public static int attrLowerO = 2130968844;

    public static int attrLowerP = 2130968850;

    public static int attrLowerQ = 2130968978;

    public static int attrLowerR = 2130968980;

    public static int attrLowerS = 2130968981;

    public static int attrLowerT = 2130968982;

    public static int attrLowerU = 2130968984;

    public static int attrLowerV = 2130969022;

    public static int attrLowerW = 2130969048;

    public static int attrLowerX = 2130969167;

    public static int attrLowerY = 2130969341;

    public static int attrLowerZ = 2130969346;
}
