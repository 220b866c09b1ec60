/*
 * Holds drawable ids as public static ints: six numbered fields with literal values and named
 * fields taken from R.drawable. None is final, so each read gets the current value. The literals
 * are fixed in this class and do not follow R.drawable.
 */
package resources.ids;

public final class ImageIds {
    public static int image1 = 2131231737;
    public static int image2 = 2131231866;
    public static int image3 = 2131231978;
    public static int image4 = 2131232083;
    public static int image5 = 2131232102;
    public static int image6 = 2131232163;

    // Named ids that callers use, each its own resource.
    public static int buttonIcon = R.drawable.button_icon;
    public static int externalLinkIcon = R.drawable.external_link_icon;
    public static int missingPhoneNumberIllustration = R.drawable.missing_phone_number_illustration;
    public static int mobileNumberIcon = R.drawable.mobile_number_icon;
    public static int resendCodeIcon = R.drawable.resend_code_icon;
    public static int updateButtonIcon = R.drawable.update_button_icon;
    public static int updateMobileNumberIllustration = R.drawable.update_mobile_number_illustration;
    public static int warningIllustration = R.drawable.warning_illustration;
    public static int welcomeImage = R.drawable.welcome_image;
}
