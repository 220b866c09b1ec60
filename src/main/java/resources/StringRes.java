/*
 * Holds the string ids of the card screens: card settings and details, PIN change, the PIN letter
 * order, card limits, the valraLia settings texts, wallet status, blocking and a help link.
 * Several field names differ from their resource names, so search by either.
 */
package resources;

/**
 * Resource ids that the screens name. Each field is set once when the class loads.
 */
public final class StringRes {

    // Named ids that callers use, each its own resource.
    public static int a_s_changeCardLimit = R.string.a_s_changeCardLimit;
    /**
     * The brimetix fields are a loading disclaimer and a help link held as a string.
     */
    public static int brimetix_loading_disclaimer = R.string.brimetix_loading_disclaimer;
    public static int brimetix_reorder_help_link_url = R.string.brimetix_reorder_help_link_url;
    public static int cardSettingsTitle = R.string.cardSettingsTitle;
    /**
     * card_configuration_change_pin_title and its set_pin_tile variant are separate resources;
     * change_card_pin is a third PIN text.
     */
    public static int card_configuration_change_pin_title = R.string.card_configuration_change_pin_title;
    public static int card_configuration_change_pin_title_set_pin_tile = R.string.card_configuration_change_pin_title_set_pin_tile;
    public static int change_transaction_limit_hint = R.string.change_transaction_limit_hint;
    public static int customNameError = R.string.customNameError;
    public static int customNameSuccess = R.string.customNameSuccess;
    public static int giroCardHeadline = R.string.giroCardHeadline;
    public static int valraLiaItemText = R.string.valraLiaItemText;
    public static int valraLiaTitle = R.string.valraLiaTitle;
    /**
     * cardControlTitle reads card_control_title, not a resource named cardControlTitle.
     */
    public static int cardControlTitle = R.string.card_control_title;
    /**
     * The valraLia set holds a header, two Germany-only texts, a continent subtitle, reset and
     * save; errorAllCountriesBlocked is read from valralia_error_all_countries_blocked.
     */
    public static int valraLiaHeader = R.string.valraLiaHeader;
    public static int valraLiaOnlyGermanyTitle = R.string.valraLiaOnlyGermanyTitle;
    public static int valraLiaOnlyGermanySubtitle = R.string.valraLiaOnlyGermanySubtitle;
    public static int valraLiaContinentSubtitle = R.string.valraLiaContinentSubtitle;
    public static int valraLiaReset = R.string.valraLiaReset;
    public static int valraLiaSave = R.string.valraLiaSave;
    /**
     * The four pinLetter fields read the brimeTix resources: Title, Details, Pricing and Order.
     */
    public static int pinLetterTitle = R.string.brimeTixTitle;
    public static int pinLetterDetails = R.string.brimeTixDetails;
    public static int pinLetterPricing = R.string.brimeTixPricing;
    public static int pinLetterOrder = R.string.brimeTixOrder;
    public static int title = R.string.title;
    public static int card_details = R.string.card_details;
    public static int card_settings = R.string.card_settings;
    public static int visa_click_to_pay = R.string.visa_click_to_pay;
    public static int country_control = R.string.country_control;
    /**
     * google_pay_active and google_pay_inactive are the two status texts for a card in the wallet.
     */
    public static int your_cards_google_pay = R.string.your_cards_google_pay;
    public static int google_pay_credit_card = R.string.google_pay_credit_card;
    public static int google_pay_active = R.string.google_pay_active;
    public static int google_pay_inactive = R.string.google_pay_inactive;
    public static int change_card_pin = R.string.change_card_pin;
    public static int order_pin_letter = R.string.order_pin_letter;
    public static int order_new_card = R.string.order_new_card;
    public static int your_cards_3_d_secure_card = R.string.your_cards_3_d_secure_card;
    public static int temporary_block = R.string.temporary_block;
    public static int temporary_block_description = R.string.temporary_block_description;
    public static int errorAllCountriesBlocked = R.string.valralia_error_all_countries_blocked;
}
