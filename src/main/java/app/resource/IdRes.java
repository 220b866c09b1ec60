/*
 * Holds Android id resource values as public, non-final static ints. Seventy-eight lettered
 * fields, three per letter from A to Z, get literal ids in the static initializer. Two groups of
 * named fields, twenty and fourteen, copy their values from R.id. Two of the named fields read the
 * same R.id entry as another field, so comparing ids by value cannot tell those pairs apart.
 */
package app.resource;

public final class IdRes {

    /**
     * Each line declares one letter's trio: an upper field, a Lower…0 field and a Lower field,
     * each given its own literal below.
     */
    public static int resIdA, resIdLowerA0, resIdLowerA;
    public static int resIdB, resIdLowerB0, resIdLowerB;
    public static int resIdC, resIdLowerC0, resIdLowerC;
    public static int resIdD, resIdLowerD0, resIdLowerD;
    public static int resIdE, resIdLowerE0, resIdLowerE;
    public static int resIdF, resIdLowerF0, resIdLowerF;
    public static int resIdG, resIdLowerG0, resIdLowerG;
    public static int resIdH, resIdLowerH0, resIdLowerH;
    public static int resIdI, resIdLowerI0, resIdLowerI;
    public static int resIdJ, resIdLowerJ0, resIdLowerJ;
    public static int resIdK, resIdLowerK0, resIdLowerK;
    public static int resIdL, resIdLowerL0, resIdLowerL;
    public static int resIdM, resIdLowerM0, resIdLowerM;
    public static int resIdN, resIdLowerN0, resIdLowerN;
    public static int resIdO, resIdLowerO0, resIdLowerO;
    public static int resIdP, resIdLowerP0, resIdLowerP;
    public static int resIdQ, resIdLowerQ0, resIdLowerQ;
    public static int resIdR, resIdLowerR0, resIdLowerR;
    public static int resIdS, resIdLowerS0, resIdLowerS;
    public static int resIdT, resIdLowerT0, resIdLowerT;
    public static int resIdU, resIdLowerU0, resIdLowerU;
    public static int resIdV, resIdLowerV0, resIdLowerV;
    public static int resIdW, resIdLowerW0, resIdLowerW;
    public static int resIdX, resIdLowerX0, resIdLowerX;
    public static int resIdY, resIdLowerY0, resIdLowerY;
    public static int resIdZ, resIdLowerZ0, resIdLowerZ;


    static {
        // Literal ids assigned once at class initialization and not tied to R, so a change in the
        // resource ids means editing these by hand; none of the seventy-eight literals repeats.
        resIdA = 2131362673;
        resIdLowerA0 = 2131363074;
        resIdLowerA = 2131361889;

        resIdB = 2131362674;
        resIdLowerB0 = 2131363091;
        resIdLowerB = 2131361891;

        resIdC = 2131362676;
        resIdLowerC0 = 2131363092;
        resIdLowerC = 2131361893;

        resIdD = 2131362738;
        resIdLowerD0 = 2131363093;
        resIdLowerD = 2131361913;

        resIdE = 2131362870;
        resIdLowerE0 = 2131363107;
        resIdLowerE = 2131361914;

        resIdF = 2131362901;
        resIdLowerF0 = 2131363108;
        resIdLowerF = 2131361952;

        resIdG = 2131362941;
        resIdLowerG0 = 2131363109;
        resIdLowerG = 2131361954;

        resIdH = 2131363000;
        resIdLowerH0 = 2131363111;
        resIdLowerH = 2131362005;

        resIdI = 2131363012;
        resIdLowerI0 = 2131363119;
        resIdLowerI = 2131362007;

        resIdJ = 2131363013;
        resIdLowerJ0 = 2131363120;
        resIdLowerJ = 2131362152;

        resIdK = 2131363014;
        resIdLowerK0 = 2131363129;
        resIdLowerK = 2131362156;

        resIdL = 2131363015;
        resIdLowerL0 = 2131363130;
        resIdLowerL = 2131362157;

        resIdM = 2131363016;
        resIdLowerM0 = 2131363131;
        resIdLowerM = 2131362158;

        resIdN = 2131363017;
        resIdLowerN0 = 2131363132;
        resIdLowerN = 2131362491;

        resIdO = 2131363018;
        resIdLowerO0 = 2131363133;
        resIdLowerO = 2131362500;

        resIdP = 2131363019;
        resIdLowerP0 = 2131363134;
        resIdLowerP = 2131362502;

        resIdQ = 2131363020;
        resIdLowerQ0 = 2131363139;
        resIdLowerQ = 2131362514;

        resIdR = 2131363021;
        resIdLowerR0 = 2131363143;
        resIdLowerR = 2131362516;

        resIdS = 2131363025;
        resIdLowerS0 = 2131363145;
        resIdLowerS = 2131362517;

        resIdT = 2131363026;
        resIdLowerT0 = 2131363146;
        resIdLowerT = 2131362523;

        resIdU = 2131363028;
        resIdLowerU0 = 2131363147;
        resIdLowerU = 2131362526;

        resIdV = 2131363029;
        resIdLowerV0 = 2131363189;
        resIdLowerV = 2131362542;

        resIdW = 2131363055;
        resIdLowerW0 = 2131363194;
        resIdLowerW = 2131362554;

        resIdX = 2131363056;
        resIdLowerX0 = 2131363198;
        resIdLowerX = 2131362580;

        resIdY = 2131363057;
        resIdLowerY0 = 2131363249;
        resIdLowerY = 2131362627;

        resIdZ = 2131363071;
        resIdLowerZ0 = 2131363250;
        resIdLowerZ = 2131362669;
    }

    // Named ids that callers use, each its own resource.
    public static int actionEmpty = R.id.actionEmpty;
    /**
     * Named fields take their values from R.id entries, not literals.
     */
    public static int actionToChangeOrderDialog = R.id.actionToChangeOrderDialog;
    public static int actionToInstrumentDetails = R.id.actionToInstrumentDetails;
    public static int backResource = R.id.backResource;
    public static int instrumentDetailsResource = R.id.instrumentDetailsResource;
    public static int limitTypeResultFragment = R.id.limitTypeResultFragment;
    /**
     * Reads R.id.instrumentDetailsResource, so it equals instrumentDetailsResource, and any check
     * that compares ids by value treats the two as one.
     */
    public static int maintenanceResultDestination = R.id.instrumentDetailsResource;
    public static int orderOptionsFragment = R.id.orderOptionsFragment;
    public static int toBrokerMaintenanceFragment = R.id.toBrokerMaintenanceFragment;
    public static int toDorroBexContentFragment = R.id.toDorroBexContentFragment;
    public static int toInstrumentDetails = R.id.toInstrumentDetails;
    public static int toOrderFlow = R.id.toOrderFlow;
    public static int toOrderOptions = R.id.toOrderOptions;
    public static int toOrderOverview = R.id.toOrderOverview;
    public static int toVeltaLiaAllResults = R.id.toVeltaLiaAllResults;
    public static int toWebView = R.id.toWebView;
    public static int toZenviRixFlow = R.id.toZenviRixFlow;
    public static int toZenviRixOverview = R.id.toZenviRixOverview;
    public static int zenleFen = R.id.zenleFen;
    /**
     * Reads R.id.toZenviRixFlow, the same entry as toZenviRixFlow, so both fields hold equal
     * values after initialization.
     */
    public static int aipOrderFlowResource = R.id.toZenviRixFlow;

    // Named ids that callers use, each its own resource.
    public static int actionLabel = R.id.actionLabel;
    /**
     * This group is also copied from R.id, and here each field name matches its R.id entry one to
     * one.
     */
    public static int appBarContent = R.id.appBarContent;
    public static int cardHeader = R.id.cardHeader;
    public static int contentScroll = R.id.contentScroll;
    public static int firstInput = R.id.firstInput;
    public static int firstText = R.id.firstText;
    public static int frameLabel = R.id.frameLabel;
    public static int inputLabel = R.id.inputLabel;
    public static int loadingButton = R.id.loadingButton;
    public static int message = R.id.message;
    public static int secondInput = R.id.secondInput;
    public static int secondText = R.id.secondText;
    public static int thirdText = R.id.thirdText;
    public static int toolbar = R.id.toolbar;
}
