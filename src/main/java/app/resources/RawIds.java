/*
 * Holds seven named integer identifiers as public static, non-final fields read by name from other
 * code.
 */
package app.resources;

public final class RawIds {
    public static int rawLowerA = 2131231616;

    public static int rawLowerB = 2131232121;

    public static int rawLowerC = 2131232123;

    public static int rawLowerD = 2131232137;

    public static int rawLowerE = 2131232138;

    public static int rawLowerF = 2131232140;

    public static int rawLowerG = 2131232146;
}
