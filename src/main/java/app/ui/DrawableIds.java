/*
 * Holds drawable resource ids in public static int fields named drawable0 through drawable29,
 * listed in name order rather than value order. Because none are final, each value is read at
 * runtime, none can serve as a switch case label, and an assignment anywhere in the program
 * changes the id that every later reader sees.
 */
package app.ui;

public final class DrawableIds {
    public static int drawable0 = 2131231712;
    public static int drawable1 = 2131231713;
    public static int drawable10 = 2131231678;
    public static int drawable11 = 2131231679;
    public static int drawable12 = 2131231680;
    public static int drawable13 = 2131231681;
    public static int drawable14 = 2131231684;
    public static int drawable15 = 2131231685;
    public static int drawable16 = 2131231687;
    public static int drawable17 = 2131231689;
    public static int drawable18 = 2131231690;
    public static int drawable19 = 2131231695;
    public static int drawable2 = 2131231714;
    public static int drawable20 = 2131231700;
    public static int drawable21 = 2131231701;
    public static int drawable22 = 2131231702;
    public static int drawable23 = 2131231704;
    public static int drawable24 = 2131231705;
    public static int drawable25 = 2131231707;
    public static int drawable26 = 2131231708;
    public static int drawable27 = 2131231709;
    public static int drawable28 = 2131231710;
    public static int drawable29 = 2131231711;
    public static int drawable3 = 2131231715;
    public static int drawable4 = 2131231657;
    public static int drawable5 = 2131231660;
    public static int drawable6 = 2131231663;
    public static int drawable7 = 2131231664;
    public static int drawable8 = 2131231671;
    public static int drawable9 = 2131231677;
}
