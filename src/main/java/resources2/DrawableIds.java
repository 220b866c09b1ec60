package resources2;

/**
 * The fields are public static but not final, so they are not compile-time constants. They can be
 * reassigned at run time and cannot be used as switch case labels.
 */
public final class DrawableIds {
    public static int drawable1 = 2131231581;
    public static int drawable2 = 2131231801;
    public static int drawable3 = 2131231810;
    public static int drawable4 = 2131231857;
    public static int drawable5 = 2131231917;
    public static int drawable6 = 2131231956;
    public static int drawable7 = 2131232082;
    public static int drawable8 = 2131232092;
    public static int drawable9 = 2131232101;
    public static int drawable10 = 2131232105;
}
