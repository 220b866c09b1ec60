/*
 * Holds ten named integer identifiers as public static, non-final fields read by name from other
 * code. Nothing here computes or checks them.
 */
package app.resources;

public final class DimenIds {
    public static int dimenLowerA = 2131099820;

    public static int dimenLowerB = 2131099824;

    public static int dimenLowerC = 2131099825;

    public static int dimenLowerD = 2131099826;

    public static int dimenLowerE = 2131099827;

    public static int dimenLowerF = 2131100814;

    public static int dimenLowerG = 2131100839;

    public static int dimenLowerH = 2131100862;

    public static int dimenLowerI = 2131100863;

    public static int dimenLowerJ = 2131100866;
}
