/*
 * Holds the string ids of the consent screen, the offline screen and the transaction details
 * screen, plus shared bullet, description and continue texts. Each field reads the resource of the
 * same name, so the field name is also the key in the string files.
 */
package resources;

/**
 * Resource ids that the screens name. Each field is set once when the class loads.
 */
public final class Strings {

    // Named ids that callers use, each its own resource.
    public static int bullet = R.string.bullet;
    /**
     * consentPoint1 to consentPoint5 are five separate texts; adding a sixth point needs a new
     * field and a new resource.
     */
    public static int consentPoint1 = R.string.consentPoint1;
    public static int consentPoint2 = R.string.consentPoint2;
    public static int consentPoint3 = R.string.consentPoint3;
    public static int consentPoint4 = R.string.consentPoint4;
    public static int consentPoint5 = R.string.consentPoint5;
    public static int consentSwitchLabel = R.string.consentSwitchLabel;
    /**
     * Same R.string.continueButton id as Icons.continueButton.
     */
    public static int continueButton = R.string.continueButton;
    public static int description = R.string.description;
    /**
     * The offline texts come in two title and text pairs, unavailable and turned off, matching
     * Illustrations.offlineUnavailable and Illustrations.offlineTurnedOff; the reconnect and
     * wireless settings buttons complete the set.
     */
    public static int offlineReconnectButton = R.string.offlineReconnectButton;
    public static int offlineTurnedOffText = R.string.offlineTurnedOffText;
    public static int offlineTurnedOffTitle = R.string.offlineTurnedOffTitle;
    public static int offlineUnavailableText = R.string.offlineUnavailableText;
    public static int offlineUnavailableTitle = R.string.offlineUnavailableTitle;
    public static int offlineWirelessSettingsButton = R.string.offlineWirelessSettingsButton;
    public static int pricingConditionsButton = R.string.pricingConditionsButton;
    /**
     * The transaction details labels follow: general account, amount, booking and purpose labels,
     * with card_ variants of amount, booking and purpose.
     */
    public static int transaction_details_account_label = R.string.transaction_details_account_label;
    public static int transaction_details_action_label = R.string.transaction_details_action_label;
    public static int transaction_details_actions_header = R.string.transaction_details_actions_header;
    public static int transaction_details_amount_label = R.string.transaction_details_amount_label;
    public static int transaction_details_authorisation_label = R.string.transaction_details_authorisation_label;
    public static int transaction_details_booking_label = R.string.transaction_details_booking_label;
    public static int transaction_details_card_amount_label = R.string.transaction_details_card_amount_label;
    public static int transaction_details_card_booking_label = R.string.transaction_details_card_booking_label;
    public static int transaction_details_card_label = R.string.transaction_details_card_label;
    public static int transaction_details_card_purpose_label = R.string.transaction_details_card_purpose_label;
    /**
     * card_amount_label and card_transaction_amount_label are two different amount labels, and
     * conversion_rate_label is a third one.
     */
    public static int transaction_details_card_transaction_amount_label = R.string.transaction_details_card_transaction_amount_label;
    public static int transaction_details_conversion_rate_label = R.string.transaction_details_conversion_rate_label;
    /**
     * Creditor id, end-to-end id and mandate each have a label of their own.
     */
    public static int transaction_details_creditor_id_label = R.string.transaction_details_creditor_id_label;
    public static int transaction_details_end_to_end_id_label = R.string.transaction_details_end_to_end_id_label;
    /**
     * transaction_details_incoming and transaction_details_outgoing carry no _label suffix, unlike
     * most fields here.
     */
    public static int transaction_details_incoming = R.string.transaction_details_incoming;
    public static int transaction_details_mandate_label = R.string.transaction_details_mandate_label;
    public static int transaction_details_outgoing = R.string.transaction_details_outgoing;
    public static int transaction_details_purpose_label = R.string.transaction_details_purpose_label;
    public static int transaction_details_recipient_label = R.string.transaction_details_recipient_label;
    public static int transaction_details_reference_date = R.string.transaction_details_reference_date;
    /**
     * Source has IBAN, bank, bic and a plain source label; the target side has only IBAN, bank and
     * bic labels.
     */
    public static int transaction_details_source_IBAN_label = R.string.transaction_details_source_IBAN_label;
    public static int transaction_details_source_bank_label = R.string.transaction_details_source_bank_label;
    public static int transaction_details_source_bic_label = R.string.transaction_details_source_bic_label;
    public static int transaction_details_source_label = R.string.transaction_details_source_label;
    public static int transaction_details_target_IBAN_label = R.string.transaction_details_target_IBAN_label;
    public static int transaction_details_target_bank_label = R.string.transaction_details_target_bank_label;
    public static int transaction_details_target_bic_label = R.string.transaction_details_target_bic_label;
    public static int transaction_details_type_label = R.string.transaction_details_type_label;
}
