package resources;

/**
 * Layouts that the view bindings of the viewbinding package inflate.
 */
public final class Layouts {
    public static int actionRow = R.layout.action_row;
    public static int singleButton = R.layout.single_button;
}
