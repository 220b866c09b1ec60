package resources;

/**
 * Resource ids that the library's composables name.
 */
public final class Resources {

    // The icon that a section header shows beside its title.
    public static int icon = R.drawable.info_icon;
}
