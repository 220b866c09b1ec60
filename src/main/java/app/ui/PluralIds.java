/*
 * Holds plural resource ids as public static, non-final ints, read at runtime and open to
 * reassignment. plural1 through plural13 have consecutive values, while plural0 lies well apart
 * from them.
 */
package app.ui;

public final class PluralIds {
    public static int plural0 = 2132017443;
    public static int plural1 = 2132017543;
    public static int plural10 = 2132017552;
    public static int plural11 = 2132017553;
    public static int plural12 = 2132017554;
    public static int plural13 = 2132017555;
    public static int plural2 = 2132017544;
    public static int plural3 = 2132017545;
    public static int plural4 = 2132017546;
    public static int plural5 = 2132017547;
    public static int plural6 = 2132017548;
    public static int plural7 = 2132017549;
    public static int plural8 = 2132017550;
    public static int plural9 = 2132017551;
}
