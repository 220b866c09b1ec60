package resources;

/**
 * Resource ids that the screens name. Each field is set once when the class loads.
 */
public final class NavigationIds {

    // Named ids that callers use, each its own resource.
    public static int EXPORT_TRANSACTIONS = R.id.EXPORT_TRANSACTIONS;
    public static int TRANSACTION_DETAILS = R.id.TRANSACTION_DETAILS;
    public static int TRANSACTION_LIST = R.id.TRANSACTION_LIST;
    public static int resultDestination = R.id.resultDestination;
    public static int Show3DSStart = R.id.Show3DSStart;
}
