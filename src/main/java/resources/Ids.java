package resources;

/**
 * View ids that the view bindings of the viewbinding package look up. Each field is set once when
 * the class loads.
 */
public final class Ids {
    public static int actionButton = R.id.actionButton;
    public static int button = R.id.button;
    public static int closeButton = R.id.closeButton;
    public static int divider = R.id.divider;
    public static int noteView = R.id.noteView;
    public static int rowTitleView = R.id.rowTitleView;
    public static int spacer = R.id.spacer;
    public static int subtitleView = R.id.subtitleView;
    public static int valueView = R.id.valueView;
}
