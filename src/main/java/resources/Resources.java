package resources;

/**
 * Resource ids that the library's composables name.
 */
public final class Resources {

    // The icon that a section header shows beside its title.
    public static int icon = R.drawable.info_icon;

    /*
     * Resource ids that the screens name. Each field is set once when the class loads.
     */
    // Named ids that callers use, each its own resource.
    public static int bannerAction = R.drawable.banner_action;
    public static int banner_next_action_label = R.drawable.banner_next_action_label;
    public static int banner_previous_action_label = R.drawable.banner_previous_action_label;
    public static int endIcon = R.drawable.end_icon;
    public static int errorIcon = R.drawable.error_icon;
    public static int infoIcon = R.drawable.info_icon;
    public static int startIcon = R.drawable.start_icon;
    public static int successIcon = R.drawable.success_icon;
    public static int warningIcon = R.drawable.warning_icon;
}
