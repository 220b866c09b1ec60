package resources2;

/**
 * Mutable static ints, not constants; unusable as switch case labels.
 */
public final class DimenIds {
    public static int dimen1 = 2131886082;
    public static int dimen2 = 2131886092;
}
