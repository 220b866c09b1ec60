/*
 * Two public static int ids, left non-final so they can be reassigned.
 */
package app.fenbemex;

public final class DrawableIds {
    public static int logoDrawable = 2131231943;
    public static int emptyDrawable = 2131232103;
}
