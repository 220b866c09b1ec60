/*
 * Holds five public static ints and no methods. They are not final, so any code may reassign them.
 */
package app.di7;

public final class ViewIds {
    public static int viewIdPrimary = 2131361857;
    public static int viewIdSecondary = 2131361910;
    public static int viewIdContainer = 2131362632;
    public static int viewIdHeader = 2131363115;
    public static int viewIdFooter = 2131363126;
}
