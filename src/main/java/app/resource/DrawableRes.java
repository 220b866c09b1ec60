/*
 * Holds Android drawable resource ids as public static ints: twenty-six lettered fields filled
 * with literals by the static initializer, and twenty named fields copied from R.drawable. All are
 * non-final, so any code can reassign them, and readers see the current value rather than a copy
 * inlined at compile time.
 */
package app.resource;

public final class DrawableRes {

    public static int drawableA;
    public static int drawableB;
    public static int drawableC;
    public static int drawableD;
    public static int drawableE;
    public static int drawableF;
    public static int drawableG;
    public static int drawableH;
    public static int drawableI;
    public static int drawableJ;
    public static int drawableK;
    public static int drawableL;
    public static int drawableM;
    public static int drawableN;
    public static int drawableO;
    public static int drawableP;
    public static int drawableQ;
    public static int drawableR;
    public static int drawableS;
    public static int drawableT;
    public static int drawableU;
    public static int drawableV;
    public static int drawableW;
    public static int drawableX;
    public static int drawableY;
    public static int drawableZ;

    static {
        // Literal ids, set once at class initialization; unlike the named fields below they are
        // not read from R, so they must be edited by hand if the resources change.
        drawableA = 2131231748;
        drawableB = 2131231761;
        drawableC = 2131231764;
        drawableD = 2131231790;
        drawableE = 2131231801;
        drawableF = 2131231814;
        drawableG = 2131231843;
        drawableH = 2131231847;
        drawableI = 2131231857;
        drawableJ = 2131231862;
        drawableK = 2131231866;
        drawableL = 2131231886;
        drawableM = 2131231904;
        drawableN = 2131231942;
        drawableO = 2131231943;
        drawableP = 2131231944;
        drawableQ = 2131231956;
        drawableR = 2131231983;
        drawableS = 2131232015;
        drawableT = 2131232033;
        drawableU = 2131232036;
        drawableV = 2131232086;
        drawableW = 2131232087;
        drawableX = 2131232088;
        drawableY = 2131232093;
        drawableZ = 2131232208;
    }

    // Named ids that callers use, each its own resource.
    public static int aipEmptyButtonIcon = R.drawable.aip_empty_button_icon;
    /**
     * Each named field takes its value from its R.drawable entry when this class initializes.
     */
    public static int aipEmptyIcon = R.drawable.aip_empty_icon;
    public static int analystsHeaderIcon = R.drawable.analysts_header_icon;
    public static int checkedIcon = R.drawable.checked_icon;
    /**
     * The field name differs from the resource it reads, dalbe_rel_illustration; renaming either
     * side must keep this pairing.
     */
    public static int brokerOnboardingIllustration = R.drawable.dalbe_rel_illustration;
    public static int externalLinkIcon = R.drawable.external_link_icon;
    /**
     * Keeps the resource's own snake_case name, unlike the camelCase fields around it.
     */
    public static int ic_instrument = R.drawable.ic_instrument;
    public static int iconListItemAction = R.drawable.icon_list_item_action;
    public static int instrumentIcon = R.drawable.instrument_icon;
    public static int navigationIcon = R.drawable.navigation_icon;
    public static int noAccountIllustration = R.drawable.no_account_illustration;
    public static int orderBookEmptyImage = R.drawable.order_book_empty_image;
    /**
     * Holds a drawable id from R.drawable, not a size.
     */
    public static int orderBookEmptyImageWidth = R.drawable.order_book_empty_image_width;
    public static int portfolioEmptyCardImage = R.drawable.portfolio_empty_card_image;
    public static int renameIcon = R.drawable.rename_icon;
    /**
     * Reads solra_vex_image even though the field has a different name.
     */
    public static int missingExperienceImage = R.drawable.solra_vex_image;
    public static int toolbarIcon = R.drawable.toolbar_icon;
    public static int toolbarNavigationIcon = R.drawable.toolbar_navigation_icon;
    public static int uncheckedIcon = R.drawable.unchecked_icon;
    public static int validityBadge = R.drawable.validity_badge;
}
