package resources.ids;

/**
 * Non-final static ints, so they are not constants and not usable as switch case labels.
 */
public final class ImageIds {
    public static int image1 = 2131231737;
    public static int image2 = 2131231866;
    public static int image3 = 2131231978;
    public static int image4 = 2131232083;
    public static int image5 = 2131232102;
    public static int image6 = 2131232163;
}
