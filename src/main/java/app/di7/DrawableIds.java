/*
 * Holds four non-final public static ints, so any code can reassign them at runtime.
 */
package app.di7;

public final class DrawableIds {
    public static int drawableLogo = 2131231736;
    public static int drawableBadge = 2131231782;
    public static int drawableDivider = 2131231973;
    public static int drawableCloseIcon = 2131231990;
}
