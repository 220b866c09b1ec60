/*
 * Holds only drawable ids, icons and illustrations that screens pick by field name. The class
 * shares its simple name with resources.product.ProductIconResources, so the import decides which
 * set a caller gets.
 */
package resources;

/**
 * Resource ids that the screens name. Each field is set once when the class loads.
 */
public final class ProductIconResources {

    // Named ids that callers use, each its own resource.
    public static int announcement = R.drawable.announcement;
    /**
     * close here is a different drawable from Drawables.ic_close.
     */
    public static int back = R.drawable.back;
    public static int barcodeLogo = R.drawable.barcode_logo;
    public static int bike = R.drawable.bike;
    public static int bodyIcon = R.drawable.body_icon;
    public static int cardWarning = R.drawable.card_warning;
    public static int close = R.drawable.close;
    public static int countrySettings = R.drawable.country_settings;
    public static int customize = R.drawable.customize;
    public static int deactivationIllustration = R.drawable.deactivation_illustration;
    public static int deleteIcon = R.drawable.delete_icon;
    public static int education = R.drawable.education;
    public static int feedback = R.drawable.feedback;
    /**
     * Field names such as fonds and xpay are the drawable names as they stand.
     */
    public static int fonds = R.drawable.fonds;
    public static int findStoreIcon = R.drawable.find_store_icon;
    public static int moneyHand = R.drawable.money_hand;
    public static int navigationIcon = R.drawable.navigation_icon;
    public static int newFeature = R.drawable.new_feature;
    public static int noCardsIcon = R.drawable.no_cards_icon;
    public static int onlinePayment = R.drawable.online_payment;
    public static int savings = R.drawable.savings;
    public static int security = R.drawable.security;
    public static int signature = R.drawable.signature;
    public static int wallet = R.drawable.wallet;
    public static int xpay = R.drawable.xpay;
}
