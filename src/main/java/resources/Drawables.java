package resources;

/**
 * Resource ids that the screens name. Each field is set once when the class loads.
 */
public final class Drawables {

    // Named ids that callers use, each its own resource.
    public static int cardIllustration = R.drawable.card_illustration;
    public static int chevron = R.drawable.chevron;
    public static int ic_close = R.drawable.ic_close;
    public static int listButtonIcon = R.drawable.list_button_icon;
    public static int offerIllustration = R.drawable.offer_illustration;
    public static int switchChecked = R.drawable.switch_checked;
    public static int switchIcon = R.drawable.switch_icon;
    public static int switchUnchecked = R.drawable.switch_unchecked;
    public static int trailingIcon = R.drawable.trailing_icon;
}
