/*
 * Holds string resource ids as public static, non-final ints in two groups. The first group is 33
 * fields named texta to textz and then textA to textG, whose literal values are written here. The
 * second group copies ids from R.string when the class initializes, so those fields follow
 * whatever R.string holds. Because no field is final, a read gets the value current at that
 * moment, and code that assigns to a field changes it for every caller.
 */
package resources.ids;

public final class TextIds {
    /**
     * The literal values rise with the field order, from texta through textG, and they stand
     * alone: renaming or regenerating R.string does not change them.
     */
    public static int texta = 2131952957;
    public static int textb = 2131952961;
    public static int textc = 2131952984;
    public static int textd = 2131953703;
    public static int texte = 2131953704;
    public static int textf = 2131953705;
    public static int textg = 2131953706;
    public static int texth = 2131953964;
    public static int texti = 2131953965;
    public static int textj = 2131953968;
    public static int textk = 2131953974;
    public static int textl = 2131953975;
    public static int textm = 2131953977;
    public static int textn = 2131953978;
    public static int texto = 2131953979;
    public static int textp = 2131953980;
    public static int textq = 2131953981;
    public static int textr = 2131953982;
    public static int texts = 2131953983;
    public static int textt = 2131953984;
    public static int textu = 2131953985;
    public static int textv = 2131953986;
    public static int textw = 2131953987;
    public static int textx = 2131953988;
    public static int texty = 2131953990;
    public static int textz = 2131953993;
    public static int textA = 2131953994;
    public static int textB = 2131953997;
    public static int textC = 2131954000;
    public static int textD = 2131954005;
    public static int textE = 2131954006;
    public static int textF = 2131954007;
    public static int textG = 2131954521;

    // Named ids that callers use, each its own resource.
    public static int appPinExplanationButton = R.string.appPinExplanationButton;
    public static int blockedScreenButton = R.string.blockedScreenButton;
    public static int blockedScreenInfo = R.string.blockedScreenInfo;
    public static int blockedScreenPhoneNumberConfirm = R.string.blockedScreenPhoneNumberConfirm;
    public static int blockedScreenTimer = R.string.blockedScreenTimer;
    public static int blockedScreenTitle = R.string.blockedScreenTitle;
    public static int changePhoneNumberButton = R.string.changePhoneNumberButton;
    public static int changePhoneNumberUrl = R.string.changePhoneNumberUrl;
    public static int continueButton = R.string.continueButton;
    public static int customerServiceUrl = R.string.customerServiceUrl;
    public static int deviceNameFormat = R.string.deviceNameFormat;
    public static int explanationTitle = R.string.explanationTitle;
    public static int loggedInError = R.string.loggedInError;
    public static int loginButton = R.string.loginButton;
    /**
     * Here the field name and the resource name differ: mfaVerificationSubtitle and
     * mfaVerificationTitle hold R.string.lorlaLixSubtitle and R.string.lorlaLixTitle, so searching
     * the resources by field name finds nothing.
     */
    public static int mfaVerificationSubtitle = R.string.lorlaLixSubtitle;
    public static int mfaVerificationTitle = R.string.lorlaLixTitle;
    public static int missingPhoneNumberBody = R.string.missingPhoneNumberBody;
    public static int missingPhoneNumberTitle = R.string.missingPhoneNumberTitle;
    public static int questionItem1Content = R.string.questionItem1Content;
    public static int questionItem1Headline = R.string.questionItem1Headline;
    public static int questionItem2Content = R.string.questionItem2Content;
    public static int questionItem2Headline = R.string.questionItem2Headline;
    public static int resendCodeLabel = R.string.resendCodeLabel;
    public static int screenTitle = R.string.screenTitle;
    public static int updateMobileNumberButtonText = R.string.updateMobileNumberButtonText;
    public static int updateMobileNumberCta = R.string.updateMobileNumberCta;
    public static int updateMobileNumberHeading = R.string.updateMobileNumberHeading;
    public static int updateMobileNumberIllustrationDescription = R.string.updateMobileNumberIllustrationDescription;
    public static int updateMobileNumberLabel = R.string.updateMobileNumberLabel;
    public static int warningButtonText = R.string.warningButtonText;
    public static int warningDescription = R.string.warningDescription;
    public static int warningLink = R.string.warningLink;
    public static int warningTitle = R.string.warningTitle;
    public static int welcomeMessage = R.string.welcomeMessage;
    public static int welcomeTitle = R.string.welcomeTitle;
}
