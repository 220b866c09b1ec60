/*
 * Maps layout resources to public static int fields. The thirty-one numbered fields hold literal
 * ids, and the eleven named fields take their values from R.layout when LayoutIds is first
 * initialized. None are final, so any assignment changes the id that every later reader gets, and
 * no field can be used as a switch case label.
 */
package app.ui;

public final class LayoutIds {
    /**
     * These literals match real layouts only while the build keeps assigning these same ids,
     * whereas the R.layout fields below follow the build. The numbered fields are listed in name
     * order, not value order.
     */
    public static int layout0 = 2131558512;
    public static int layout1 = 2131558514;
    public static int layout10 = 2131558490;
    public static int layout11 = 2131558491;
    public static int layout12 = 2131558492;
    public static int layout13 = 2131558493;
    public static int layout14 = 2131558494;
    public static int layout15 = 2131558495;
    public static int layout16 = 2131558496;
    public static int layout17 = 2131558497;
    public static int layout18 = 2131558498;
    public static int layout19 = 2131558499;
    public static int layout2 = 2131558515;
    public static int layout20 = 2131558500;
    public static int layout21 = 2131558501;
    public static int layout22 = 2131558502;
    public static int layout23 = 2131558503;
    public static int layout24 = 2131558504;
    public static int layout25 = 2131558505;
    public static int layout26 = 2131558506;
    public static int layout27 = 2131558507;
    public static int layout28 = 2131558508;
    public static int layout29 = 2131558509;
    public static int layout3 = 2131558516;
    public static int layout30 = 2131558510;
    public static int layout4 = 2131558517;
    public static int layout5 = 2131558481;
    public static int layout6 = 2131558485;
    public static int layout7 = 2131558487;
    public static int layout8 = 2131558488;
    public static int layout9 = 2131558489;

    // Named ids that callers use, each its own resource.
    public static int containers_with_recycler = R.layout.containers_with_recycler;
    public static int extraction_overlay = R.layout.extraction_overlay;
    public static int image_button = R.layout.image_button;
    public static int image_button_frame = R.layout.image_button_frame;
    public static int recycler_containers = R.layout.recycler_containers;
    public static int recycler_layout = R.layout.recycler_layout;
    public static int recycler_with_containers = R.layout.recycler_with_containers;
    public static int review_form = R.layout.review_form;
    public static int text_and_buttons = R.layout.text_and_buttons;
    public static int three_buttons = R.layout.three_buttons;
    public static int toolbar = R.layout.toolbar;
}
