/*
 * Gathers string resource ids for many screens in one holder. Deep-link addresses come first,
 * followed by texts for orders, dialogs, card control, cashback, transfers, barcodes, the
 * reference account, status and type, PDF download and time labels. Each field copies one R.string
 * id, and no two fields read the same resource, so every name picks a distinct string.
 */
package resources;

/**
 * String resource ids of the deep-link addresses and of shared texts. Each field is set once
 * when the class loads.
 */
public final class CodeConstants {

    /**
     * These are deep-link address strings, from home through googlePayTokenActivation. Each reads
     * a code_deeplink_ resource of a matching name, except googlePayTokenActivation, which reads
     * wallet_token_activation.
     */
    public static final int home = R.string.code_deeplink_home;
    public static final int cards = R.string.code_deeplink_cards;
    public static final int orders = R.string.code_deeplink_orders;
    public static final int transfer = R.string.code_deeplink_transfer;
    public static final int photoTransfer = R.string.code_deeplink_photo_transfer;
    public static final int more = R.string.code_deeplink_more;
    public static final int fenbeVexInit = R.string.code_deeplink_fenbevex_init;
    public static final int passwordInit = R.string.code_deeplink_password_init;
    public static final int logout = R.string.code_deeplink_logout;
    public static final int forgotPin = R.string.code_deeplink_forgot_pin;
    public static final int passwordForgotPin = R.string.code_deeplink_password_forgot_pin;
    public static final int profile = R.string.code_deeplink_profile;
    public static final int postbox = R.string.code_deeplink_postbox;
    public static final int linkedDevices = R.string.code_deeplink_linked_devices;
    public static final int googlePayTokenActivation = R.string.code_deeplink_wallet_token_activation;
    /**
     * A lone create-account label comes first, followed by three code_ixlatix_ texts: a top bar
     * title, an illustration title and its text.
     */
    public static final int createAccountButton = R.string.code_create_account_button;
    public static final int topBarTitle = R.string.code_ixlatix_top_bar_title;
    public static final int illustrationTitle = R.string.code_ixlatix_illustration_title;
    public static final int illustrationText = R.string.code_ixlatix_illustration_text;
    /**
     * These are order detail labels with upper-case names. The camel-case fields from
     * amountToRemainHeader onward read separate code_order_ resources, so the two sets cannot
     * stand in for each other.
     */
    public static final int HEADER_CREDITOR_NAME = R.string.code_order_header_creditor_name;
    public static final int LABEL_DEBTOR = R.string.code_order_label_debtor;
    public static final int LABEL_CREDITOR = R.string.code_order_label_creditor;
    public static final int LABEL_AMOUNT = R.string.code_order_label_amount;
    public static final int LABEL_DESCRIPTION = R.string.code_order_label_description;
    public static final int LABEL_CUSTOMER_REFERENCE = R.string.code_order_label_customer_reference;
    public static final int LABEL_FREQUENCY = R.string.code_order_label_frequency;
    public static final int NO_FREQUENCY = R.string.code_order_no_frequency;
    public static final int LABEL_NEXT_EXECUTION_DATE = R.string.code_order_label_next_execution_date;
    public static final int LABEL_LAST_EXECUTION_DATE = R.string.code_order_label_last_execution_date;
    public static final int NO_LAST_EXECUTION_DATE = R.string.code_order_no_last_execution_date;
    public static final int LABEL_EXECUTION_DATE = R.string.code_order_label_execution_date;
    /**
     * These two message strings are distinct from the labels above and from nextExecutionMessage
     * below, even though their names overlap.
     */
    public static final int MESSAGE_NEXT_EXECUTION = R.string.code_order_message_next_execution;
    public static final int MESSAGE_EXECUTION_DATE = R.string.code_order_message_execution_date;
    /**
     * The camel-case order texts start here: a header and a message, then titles for debtor,
     * creditor, savings amount, amount, frequency and execution day.
     */
    public static final int amountToRemainHeader = R.string.code_order_amount_to_remain_header;
    public static final int nextExecutionMessage = R.string.code_order_next_execution_message;
    public static final int debtorTitle = R.string.code_order_debtor_title;
    public static final int creditorTitle = R.string.code_order_creditor_title;
    public static final int savingsAmountTitle = R.string.code_order_savings_amount_title;
    public static final int amountTitle = R.string.code_order_amount_title;
    public static final int frequencyTitle = R.string.code_order_frequency_title;
    public static final int executionDayTitle = R.string.code_order_execution_day_title;
    public static final int executionDayValue = R.string.code_order_execution_day_value;
    /**
     * These are generic dialog and apply button labels, kept apart from the order texts.
     */
    public static final int defaultPositiveButton = R.string.code_dialog_positive_button;
    public static final int applyButtonLabel = R.string.code_apply_button;
    /**
     * A title and message pair, read from the code_card_control_no_cards_ resources.
     */
    public static final int cardControlNoCardsTitle = R.string.code_card_control_no_cards_title;
    public static final int cardControlNoCardsMessage = R.string.code_card_control_no_cards_message;
    /**
     * Unit strings for pieces and points, followed by a label for other products.
     */
    public static final int unitPieces = R.string.code_unit_pieces;
    public static final int unitPoints = R.string.code_unit_points;
    public static final int otherProductsLabel = R.string.code_other_products_label;
    /**
     * Two error strings with upper-case names: one for network errors and one generic.
     */
    public static final int NETWORK_ERROR = R.string.code_network_error;
    public static final int GENERIC_ERROR = R.string.code_generic_error;
    /**
     * Cashback pairs, each a title and a text: one pair for no active offer and one for no new
     * offer.
     */
    public static final int noActiveOfferTitle = R.string.code_cashback_no_active_offer_title;
    public static final int noActiveOfferText = R.string.code_cashback_no_active_offer_text;
    public static final int noNewOfferTitle = R.string.code_cashback_no_new_offer_title;
    public static final int noNewOfferText = R.string.code_cashback_no_new_offer_text;
    /**
     * Three transfer texts: an instant transfer not confirmed, a transfer not confirmed, and a
     * transfer error.
     */
    public static final int instantTransferNotConfirmed = R.string.code_instant_transfer_not_confirmed;
    public static final int transferNotConfirmed = R.string.code_transfer_not_confirmed;
    public static final int transferError = R.string.code_transfer_error;
    /**
     * This is the barcode screen title; the barcode texts continue after the three amount labels
     * below.
     */
    public static final int screenTitle = R.string.code_barcode_screen_title;
    /**
     * Labels for million, billion and trillion amounts, read from code_amount_ resources.
     */
    public static final int MILLION_LABEL = R.string.code_amount_million_label;
    public static final int BILLION_LABEL = R.string.code_amount_billion_label;
    public static final int TRILLION_LABEL = R.string.code_amount_trillion_label;
    /**
     * These are the remaining barcode texts: two button titles, amount and validity labels, the
     * reference account label and the legal text.
     */
    public static final int findStoreButtonTitle = R.string.code_barcode_find_store_button_title;
    public static final int deleteButtonTitle = R.string.code_barcode_delete_button_title;
    public static final int amountLabel = R.string.code_barcode_amount_label;
    public static final int validUntilLabel = R.string.code_barcode_valid_until_label;
    public static final int referenceAccountLabel = R.string.code_barcode_reference_account_label;
    public static final int barcodeLegalText = R.string.code_barcode_legal_text;
    /**
     * A reference account header title, plus an upper-case TITLE and SUBTITLE that read separate
     * resources.
     */
    public static final int headerTitle = R.string.code_reference_account_header_title;
    public static final int TITLE = R.string.code_reference_account_title;
    public static final int SUBTITLE = R.string.code_reference_account_subtitle;
    /**
     * These are status texts. TEXT_AUTHORIZED is the only status with a subtitle.
     */
    public static final int TEXT_AUTHORIZED = R.string.code_status_authorized;
    public static final int TEXT_AUTHORIZED_SUBTITLE = R.string.code_status_authorized_subtitle;
    public static final int TEXT_CANCELLED = R.string.code_status_cancelled;
    public static final int TEXT_DECLINED = R.string.code_status_declined;
    public static final int TEXT_PENDING = R.string.code_status_pending;
    public static final int TEXT_UNKNOWN = R.string.code_status_unknown;
    /**
     * Twelve type texts, one per code_type_ resource, in alphabetical order of the resource names.
     */
    public static final int TEXT_ATM_WITHDRAW = R.string.code_type_atm_withdraw;
    public static final int TEXT_AUTO_PAY = R.string.code_type_auto_pay;
    public static final int TEXT_CONTACTLESS = R.string.code_type_contactless;
    public static final int TEXT_CROSS_BORDER = R.string.code_type_cross_border;
    public static final int TEXT_DEPOSIT = R.string.code_type_deposit;
    public static final int TEXT_DIRECT_DEBIT = R.string.code_type_direct_debit;
    public static final int TEXT_E_COMMERCE = R.string.code_type_e_commerce;
    public static final int TEXT_FEE = R.string.code_type_fee;
    public static final int TEXT_INTEREST = R.string.code_type_interest;
    public static final int TEXT_OTHER = R.string.code_type_other;
    public static final int TEXT_RETAIL_STORE = R.string.code_type_retail_store;
    public static final int TEXT_TRANSFER = R.string.code_type_transfer;
    /**
     * This PDF download error text is separate from NETWORK_ERROR and GENERIC_ERROR above.
     */
    public static final int pdfDownloadError = R.string.code_pdf_download_error;
    /**
     * Cashback deactivation texts: a title, a button, an illustration description and a body
     * description.
     */
    public static final int deactivationTitle = R.string.code_cashback_deactivation_title;
    public static final int deactivationButton = R.string.code_cashback_deactivation_button;
    public static final int illustrationDescription = R.string.code_cashback_deactivation_illustration;
    public static final int deactivationDescription = R.string.code_cashback_deactivation_description;
    /**
     * A time suffix, followed by separate summer and winter time labels.
     */
    public static final int timeSuffix = R.string.code_time_suffix;
    public static final int summerTime = R.string.code_summer_time;
    public static final int winterTime = R.string.code_winter_time;
    /**
     * Modify and delete buttons; deleteButton reads a different resource from the barcode's
     * deleteButtonTitle.
     */
    public static final int modifyButton = R.string.code_modify_button;
    public static final int deleteButton = R.string.code_delete_button;

    /**
     * The constructor is private, so no instance can be made; together with final, this leaves the
     * class a holder of static fields only.
     */
    private CodeConstants() {
    }
}
