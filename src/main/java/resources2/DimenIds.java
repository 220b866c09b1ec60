package resources2;

/**
 * Mutable static ints, not constants; unusable as switch case labels.
 */
public final class DimenIds {
    public static int dimen1 = 2131886082;
    public static int dimen2 = 2131886092;

    // The tax residence form shown by the profile's PDF preview (a blank placeholder page).
    public static int TAX_RESIDENCE_PDF = R.raw.profile_tax_residence;
}
