/*
 * Holds nine non-final public static ints with no behavior. They are not final, so each read sees
 * whatever value was last assigned.
 */
package app.di7;

public final class StringIds {
    public static int stringFirst = 2131952967;
    public static int stringSecond = 2131954067;
    public static int stringThird = 2131954068;
    public static int stringFourth = 2131954069;
    public static int stringFifth = 2131954071;
    public static int stringSixth = 2131954369;
    public static int stringSeventh = 2131954370;
    public static int stringEighth = 2131954373;
    public static int stringNinth = 2131954376;
}
