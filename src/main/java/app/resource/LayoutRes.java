/*
 * Holds Android layout resource ids as public, non-final static ints. Eighteen lettered fields get
 * literal values in the static initializer, and twenty-three named fields, in groups of eleven and
 * twelve, are copied from R.layout. Readers get the field's current value, since non-final fields
 * are not inlined at compile time.
 */
package app.resource;

public final class LayoutRes {

    public static int layoutA;
    public static int layoutB;
    public static int layoutC;
    public static int layoutD;
    public static int layoutE;
    public static int layoutF;
    public static int layoutG;
    public static int layoutH;
    public static int layoutI;
    public static int layoutJ;
    public static int layoutK;
    public static int layoutL;
    public static int layoutM;
    public static int layoutN;
    public static int layoutO;
    public static int layoutP;
    public static int layoutQ;
    public static int layoutR;

    static {
        // Literal ids set once when the class initializes; they do not come from R and must be
        // kept in step with the resources by hand.
        layoutA = 2131558434;
        layoutB = 2131558439;
        layoutC = 2131558441;
        layoutD = 2131558442;
        layoutE = 2131558522;
        layoutF = 2131558523;
        layoutG = 2131558524;
        layoutH = 2131558596;
        layoutI = 2131558597;
        layoutJ = 2131558598;
        layoutK = 2131558599;
        layoutL = 2131558600;
        layoutM = 2131558602;
        layoutN = 2131558603;
        layoutO = 2131558604;
        layoutP = 2131558605;
        layoutQ = 2131558606;
        layoutR = 2131558607;
    }

    // Named ids that callers use, each its own resource.
    public static int contentModalLink = R.layout.content_modal_link;
    /**
     * Each named field reads the R.layout entry whose snake_case name matches its camelCase name,
     * and every field in both groups follows this pairing.
     */
    public static int instrumentDetailsDocuments = R.layout.instrument_details_documents;
    public static int instrumentDetailsExchangeRate = R.layout.instrument_details_exchange_rate;
    public static int orderItemButton = R.layout.order_item_button;
    public static int orderItemChangeDisclaimer = R.layout.order_item_change_disclaimer;
    public static int orderItemDisclaimer = R.layout.order_item_disclaimer;
    public static int orderItemHeader = R.layout.order_item_header;
    public static int orderItemMultiCell = R.layout.order_item_multi_cell;
    public static int orderItemNavigation = R.layout.order_item_navigation;
    public static int orderItemNotification = R.layout.order_item_notification;
    public static int orderItemValue = R.layout.order_item_value;

    // Named ids that callers use, each its own resource.
    public static int dividedCardLayout = R.layout.divided_card_layout;
    /**
     * A second group of named layouts, also read from R.layout when the class initializes.
     */
    public static int frameButtonLayout = R.layout.frame_button_layout;
    public static int frameTextLayout = R.layout.frame_text_layout;
    public static int linearLayout = R.layout.linear_layout;
    public static int messageLayout = R.layout.message_layout;
    public static int multipartCardLayout = R.layout.multipart_card_layout;
    public static int multipartThreeTextLayout = R.layout.multipart_three_text_layout;
    public static int multipartTwoTextLayout = R.layout.multipart_two_text_layout;
    public static int textCaptionLayout = R.layout.text_caption_layout;
    public static int textHintLayout = R.layout.text_hint_layout;
    public static int textOnlyLayout = R.layout.text_only_layout;
    public static int textSingleLayout = R.layout.text_single_layout;
}
