/*
 * Holds color resource ids as public static int fields whose names carry only an index, and the
 * values do not follow index order. The fields are not final, so Java does not treat them as
 * constants: each read happens at runtime, no field can be a switch case label, and any code can
 * reassign one, which changes what every later reader gets.
 */
package app.ui;

public final class ColorIds {
    public static int color0 = 2131099934;
    public static int color1 = 2131099943;
    public static int color10 = 2131099875;
    public static int color11 = 2131099876;
    public static int color12 = 2131099877;
    public static int color13 = 2131099878;
    public static int color14 = 2131099879;
    public static int color15 = 2131099880;
    public static int color16 = 2131099881;
    public static int color17 = 2131099882;
    public static int color18 = 2131099883;
    public static int color19 = 2131099884;
    public static int color2 = 2131099944;
    public static int color20 = 2131099885;
    public static int color21 = 2131099895;
    public static int color22 = 2131099896;
    public static int color23 = 2131099897;
    public static int color24 = 2131099898;
    public static int color25 = 2131099899;
    public static int color26 = 2131099900;
    public static int color27 = 2131099930;
    public static int color28 = 2131099931;
    public static int color29 = 2131099932;
    public static int color3 = 2131099945;
    public static int color30 = 2131099933;
    public static int color4 = 2131099946;
    public static int color5 = 2131099860;
    public static int color6 = 2131099861;
    public static int color7 = 2131099862;
    public static int color8 = 2131099863;
    public static int color9 = 2131099864;
}
