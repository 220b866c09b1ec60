/*
 * Holds named integer identifiers as public static fields for lookup by name. Because they are not
 * final, callers read the live field value instead of a copy inlined when they were compiled.
 */
package app.resources;

/**
 * String ID's
 */
public final class StringIds {
    /**
     * stringA to stringQ hold seventeen values that rise in declaration order with gaps. For
     * example, the step from stringJ to stringK is five. stringR stands apart with a much larger
     * value.
     */
    public static int stringA = 2131953872;

    public static int stringB = 2131953873;

    public static int stringC = 2131953874;

    public static int stringD = 2131953875;

    public static int stringE = 2131953876;

    public static int stringF = 2131953877;

    public static int stringG = 2131953878;

    public static int stringH = 2131953879;

    public static int stringI = 2131953880;

    public static int stringJ = 2131953881;

    public static int stringK = 2131953886;

    public static int stringL = 2131953887;

    public static int stringM = 2131953888;

    public static int stringN = 2131953889;

    public static int stringO = 2131953890;

    public static int stringP = 2131953891;

    public static int stringQ = 2131953892;

    public static int stringR = 2131954078;

    /**
     * The lowercase-suffix set is declared after the uppercase one, but its values are all smaller
     * and rise from stringLowerA up to stringLowerZ, which sits one below stringA.
     */
    public static int stringLowerA = 2131951919;

    public static int stringLowerB = 2131952561;

    public static int stringLowerC = 2131952562;

    public static int stringLowerD = 2131952563;

    public static int stringLowerE = 2131952784;

    public static int stringLowerF = 2131952940;

    public static int stringLowerG = 2131952942;

    public static int stringLowerH = 2131953645;

    public static int stringLowerI = 2131953818;

    public static int stringLowerJ = 2131953819;

    public static int stringLowerK = 2131953820;

    public static int stringLowerL = 2131953821;

    public static int stringLowerM = 2131953830;

    public static int stringLowerN = 2131953831;

    public static int stringLowerO = 2131953832;

    public static int stringLowerP = 2131953835;

    public static int stringLowerQ = 2131953858;

    public static int stringLowerR = 2131953859;

    public static int stringLowerS = 2131953860;

    public static int stringLowerT = 2131953861;

    public static int stringLowerU = 2131953864;

    public static int stringLowerV = 2131953867;

    public static int stringLowerW = 2131953868;

    public static int stringLowerX = 2131953869;

    public static int stringLowerY = 2131953870;

    public static int stringLowerZ = 2131953871;
}
