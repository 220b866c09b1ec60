/*
 * Nine public static int ids, left non-final so any of them can be reassigned at runtime.
 */
package app.fenbemex;

public final class StringIds {
    /**
     * The seven title ids take consecutive values, each exactly one above the previous.
     */
    public static int titleString1 = 2131952928;
    public static int titleString2 = 2131952929;
    public static int titleString3 = 2131952930;
    public static int titleString4 = 2131952931;
    public static int titleString5 = 2131952932;
    public static int titleString6 = 2131952933;
    public static int titleString7 = 2131952934;
    public static int descriptionString = 2131953658;
    public static int actionString = 2131954000;
}
