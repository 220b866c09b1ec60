package cardres;

/**
 * View ids of the scrolling card binding. Each field is set once when the class loads.
 */
public final class CardIds {

    // Named ids that callers use, each its own resource.
    public static int actionLabelId = R.id.actionLabelId;
    public static int cardViewId = R.id.cardViewId;
}
