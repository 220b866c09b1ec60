/*
 * Holds view and navigation ids as public static, non-final ints. Twenty-three numbered fields
 * carry literal values written here. The named fields copy entries from R.id when the class
 * initializes. Most named fields take the R.id entry of the same name, but a few point elsewhere,
 * as the trailing notes show.
 */
package resources2;

public final class ViewIds {
    /**
     * The literal values rise with the field number, from view1 to view23, and they do not follow
     * R.id.
     */
    public static int view1 = 2131362001;
    public static int view2 = 2131362003;
    public static int view3 = 2131362138;
    public static int view4 = 2131362751;
    public static int view5 = 2131362762;
    public static int view6 = 2131362766;
    public static int view7 = 2131362970;
    public static int view8 = 2131363010;
    public static int view9 = 2131363051;
    public static int view10 = 2131363052;
    public static int view11 = 2131363053;
    public static int view12 = 2131363054;
    public static int view13 = 2131363069;
    public static int view14 = 2131363077;
    public static int view15 = 2131363078;
    public static int view16 = 2131363086;
    public static int view17 = 2131363087;
    public static int view18 = 2131363120;
    public static int view19 = 2131363141;
    public static int view20 = 2131363162;
    public static int view21 = 2131363168;
    public static int view22 = 2131363169;
    public static int view23 = 2131363194;

    // Named ids that callers use, each its own resource.
    public static int accountOverview = R.id.regulatory_tax_update; // the regulatory tax update, which its completed screen closes
    public static int actionToSelectCountryCode = R.id.actionToSelectCountryCode;
    public static int actionToStart = R.id.actionToStart;
    public static int actionToTaxInformation = R.id.actionToTaxInformation;
    /**
     * actionToTaxInformation, actionToTaxInformationFragment and toTaxInformationFragment each
     * read a different R.id entry, so they are not interchangeable.
     */
    public static int actionToTaxInformationFragment = R.id.actionToTaxInformationFragment;
    public static int changeLandlineAction = R.id.changeLandlineAction;
    public static int changeMobileNumberDestination = R.id.changeMobileNumberDestination;
    public static int childAddressFragment = R.id.childAddressFragment;
    public static int employmentResultDestination = R.id.employmentResultDestination;
    public static int phoneChangeResultDestination = R.id.phoneChangeResultDestination;
    public static int phoneResultDestination = R.id.phoneResultDestination;
    public static int popUpDestination = R.id.popUpDestination;
    /**
     * The field name differs from its resource: popUpToDestination holds R.id.regulatory_update,
     * not an entry named popUpToDestination.
     */
    public static int popUpToDestination = R.id.regulatory_update; // the regulatory data update, which its steps' cancel leaves
    public static int regulatoryTaxInformation = R.id.regulatory_tax_update; // the regulatory tax update, which its tax information leaves
    public static int selraLorFragment = R.id.selraLorFragment;
    public static int startFlowFragment = R.id.regulatory_tax_update; // the regulatory tax update, which its tax residency leaves
    public static int taxInformation = R.id.taxInformation;
    public static int toActionDialog = R.id.toActionDialog;
    public static int toChangeEmailFragment = R.id.toChangeEmailFragment;
    public static int toChangeLandlineNumberFragment = R.id.toChangeLandlineNumberFragment;
    public static int toChangeMobileNumberFragment = R.id.toChangeMobileNumberFragment;
    public static int toCloseCalraTor = R.id.toCloseCalraTor;
    public static int toDetails = R.id.toDetails;
    public static int toDismiss = R.id.toDismiss;
    public static int toEditCalraTor = R.id.toEditCalraTor;
    public static int toOpenCalraTor = R.id.toOpenCalraTor;
    public static int toPickEmploymentOption = R.id.toPickEmploymentOption;
    public static int toSelraLorFragment = R.id.toSelraLorFragment;
    public static int toTaxInformationFragment = R.id.toTaxInformationFragment;
    public static int toWebView = R.id.toWebView;
}
