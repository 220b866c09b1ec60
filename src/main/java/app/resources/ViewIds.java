/*
 * Holds named integer identifiers as public static fields for lookup by name. They come as an
 * uppercase-suffix set, a lowercase-suffix set and seven lowercase names with a trailing zero. The
 * fields are not final, so any reassignment is seen by every later read.
 */
package app.resources;

/**
 * View ID's
 */
public final class ViewIds {
    /**
     * The uppercase-suffix set is declared first, yet from viewA upward its values exceed every
     * plain lowercase-suffix field, up to and including viewLowerZ.
     */
    public static int viewA = 2131362595;

    public static int viewB = 2131362597;

    public static int viewC = 2131362598;

    public static int viewD = 2131362599;

    public static int viewE = 2131362602;

    public static int viewF = 2131362604;

    public static int viewG = 2131362605;

    public static int viewH = 2131362606;

    public static int viewI = 2131362607;

    public static int viewJ = 2131362608;

    public static int viewK = 2131362609;

    public static int viewL = 2131362612;

    public static int viewM = 2131362613;

    public static int viewN = 2131362614;

    public static int viewO = 2131362615;

    public static int viewP = 2131362619;

    public static int viewQ = 2131362621;

    public static int viewR = 2131362622;

    public static int viewS = 2131362623;

    public static int viewT = 2131362624;

    public static int viewU = 2131362625;

    public static int viewV = 2131362787;

    public static int viewW = 2131362892;

    public static int viewX = 2131362912;

    public static int viewY = 2131362913;

    public static int viewZ = 2131362989;

    public static int viewLowerA = 2131361957;

    /**
     * viewLowerA0 to viewLowerF0 hold consecutive values, while viewLowerG0 breaks the run with a
     * much larger one. Each is a field in its own right, not worked out from its neighbour.
     */
    public static int viewLowerA0 = 2131362992;

    public static int viewLowerB = 2131362038;

    public static int viewLowerB0 = 2131362993;

    public static int viewLowerC = 2131362057;

    public static int viewLowerC0 = 2131362994;

    public static int viewLowerD = 2131362069;

    public static int viewLowerD0 = 2131362995;

    public static int viewLowerE = 2131362099;

    public static int viewLowerE0 = 2131362996;

    public static int viewLowerF = 2131362101;

    public static int viewLowerF0 = 2131362997;

    public static int viewLowerG = 2131362102;

    public static int viewLowerG0 = 2131363205;

    public static int viewLowerH = 2131362207;

    public static int viewLowerI = 2131362458;

    /**
     * viewLowerJ to viewLowerV hold a consecutive run of values, after which viewLowerW jumps by
     * three.
     */
    public static int viewLowerJ = 2131362560;

    public static int viewLowerK = 2131362561;

    public static int viewLowerL = 2131362562;

    public static int viewLowerM = 2131362563;

    public static int viewLowerN = 2131362564;

    public static int viewLowerO = 2131362565;

    public static int viewLowerP = 2131362566;

    public static int viewLowerQ = 2131362567;

    public static int viewLowerR = 2131362568;

    public static int viewLowerS = 2131362569;

    public static int viewLowerT = 2131362570;

    public static int viewLowerU = 2131362571;

    public static int viewLowerV = 2131362572;

    public static int viewLowerW = 2131362575;

    public static int viewLowerX = 2131362576;

    public static int viewLowerY = 2131362577;

    public static int viewLowerZ = 2131362578;
}
