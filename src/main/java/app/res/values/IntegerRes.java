/*
 * Holds view ids as static, non-final ints: twenty-three fixed numbers first, then twenty-three
 * fields read from R.id when the class loads. Despite the class name, the named fields are view
 * ids, not integer resources, and suit calls such as findViewById.
 */
package app.res.values;

/**
 * Constant pool for resource IDs.
 */
public final class IntegerRes {

    /**
     * Literal numbers, ascending from integerId1 to integerId23. They stay fixed even if a
     * resource build renumbers the ids, so a mismatch shows up only at run time, for example as a
     * view lookup that returns null.
     */
    public static int integerId1 = 2131361876;
    public static int integerId2 = 2131361877;
    public static int integerId3 = 2131361898;
    public static int integerId4 = 2131361916;
    public static int integerId5 = 2131361927;
    public static int integerId6 = 2131361936;
    public static int integerId7 = 2131361990;
    public static int integerId8 = 2131362011;
    public static int integerId9 = 2131362098;
    public static int integerId10 = 2131362104;
    public static int integerId11 = 2131362150;
    public static int integerId12 = 2131362178;
    public static int integerId13 = 2131362471;
    public static int integerId14 = 2131362538;
    public static int integerId15 = 2131362586;
    public static int integerId16 = 2131362882;
    public static int integerId17 = 2131362945;
    public static int integerId18 = 2131362950;
    public static int integerId19 = 2131362986;
    public static int integerId20 = 2131362987;
    public static int integerId21 = 2131362990;
    public static int integerId22 = 2131363000;
    public static int integerId23 = 2131363249;

    // Named ids that callers use, each its own resource.
    public static int buttonSubtitle = R.id.buttonSubtitle;
    /**
     * Sorted by name. Any id missing from the resources fails compilation, unlike the literal
     * numbers above.
     */
    public static int buttonTitle = R.id.buttonTitle;
    public static int containerLayout = R.id.containerLayout;
    public static int contentLayout = R.id.contentLayout;
    public static int footerView = R.id.footerView;
    public static int headerView = R.id.headerView;
    public static int hintText = R.id.hintText;
    public static int icon = R.id.icon;
    public static int inputEdit = R.id.inputEdit;
    public static int inputLayout = R.id.inputLayout;
    public static int labelBarrier = R.id.labelBarrier;
    public static int labelText = R.id.labelText;
    public static int leadingIcon = R.id.leadingIcon;
    public static int leftCard = R.id.leftCard;
    public static int primaryButton = R.id.primaryButton;
    public static int progressBar = R.id.progressBar;
    public static int rightCard = R.id.rightCard;
    public static int secondText = R.id.secondText;
    public static int secondaryButton = R.id.secondaryButton;
    public static int subtitleText = R.id.subtitleText;
    public static int switchControl = R.id.switchControl;
    public static int titleText = R.id.titleText;
    public static int valueText = R.id.valueText;
}
