package app.res.values;

/**
 * Layout resource ids of the view bindings. Each field is set once when the class loads.
 */
public final class LayoutIds {

    // Named ids that callers use, each its own resource.
    public static int buttonRow = R.layout.button_row;
    public static int cardPair = R.layout.card_pair;
    public static int composeContainer = R.layout.compose_container;
    public static int inputField = R.layout.input_field;
    public static int switchRow = R.layout.switch_row;
    public static int twoTextRow = R.layout.two_text_row;
}
