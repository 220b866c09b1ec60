package resources;

/**
 * String resource ids of the dispute screens. Each field is set once when the class loads.
 */
public final class TeldeRelStrings {

    public static final int CLARIFICATION_DATE_LABEL = R.string.telderel_clarification_date_label;
    public static final int DELIVERY_DATE_LABEL = R.string.telderel_delivery_date_label;
    public static final int POLICE_CONTACT_LABEL = R.string.telderel_police_contact_label;
    public static final int POLICE_PHONE_NUMBER_LABEL = R.string.telderel_police_phone_number_label;
    public static final int REPORT_DATE_LABEL = R.string.telderel_report_date_label;
    public static final int REPORT_ID_LABEL = R.string.telderel_report_id_label;
    public static final int additionalChargeDescription1 = R.string.telderel_additional_charge_description1;
    public static final int additionalChargeDescription2 = R.string.telderel_additional_charge_description2;
    public static final int additionalChargeDescription3 = R.string.telderel_additional_charge_description3;
    public static final int additionalChargeFileUploadRequired = R.string.telderel_additional_charge_file_upload_required;
    public static final int additionalChargeHeadline1 = R.string.telderel_additional_charge_headline1;
    public static final int additionalChargeHeadline2 = R.string.telderel_additional_charge_headline2;
    public static final int additionalChargeHeadline3 = R.string.telderel_additional_charge_headline3;
    public static final int additionalChargeLegalText = R.string.telderel_additional_charge_legal_text;
    public static final int chargebackInstructionDefaultMessage = R.string.telderel_chargeback_instruction_default_message;
    public static final int chargebackInstructionTitle = R.string.telderel_chargeback_instruction_title;
    public static final int chargebackLegalCount = R.string.telderel_chargeback_legal_count;
    public static final int chargebackLegalError = R.string.telderel_chargeback_legal_error;
    public static final int chargebackLegalHeaderTitle = R.string.telderel_chargeback_legal_header_title;
    public static final int chargeback_double_explanation_screen_title = R.string.telderel_chargeback_double_explanation_screen_title;
    public static final int continueButtonResId = R.string.telderel_continue_button;
    public static final int continueLabel = R.string.telderel_continue_label;
    public static final int counterfeitsSuspectedLegalText = R.string.telderel_counterfeits_suspected_legal_text;
    public static final int doubleBookingDescription1 = R.string.telderel_double_booking_description1;
    public static final int doubleBookingDescription2 = R.string.telderel_double_booking_description2;
    public static final int doubleBookingDescription3 = R.string.telderel_double_booking_description3;
    public static final int doubleBookingHeadline1 = R.string.telderel_double_booking_headline1;
    public static final int doubleBookingHeadline2 = R.string.telderel_double_booking_headline2;
    public static final int doubleBookingHeadline3 = R.string.telderel_double_booking_headline3;
    public static final int elbeRiaDescription1 = R.string.telderel_elbe_ria_description1;
    public static final int elbeRiaDescription2 = R.string.telderel_elbe_ria_description2;
    public static final int elbeRiaDescription3 = R.string.telderel_elbe_ria_description3;
    public static final int elbeRiaHeadline1 = R.string.telderel_elbe_ria_headline1;
    public static final int elbeRiaHeadline2 = R.string.telderel_elbe_ria_headline2;
    public static final int elbeRiaHeadline3 = R.string.telderel_elbe_ria_headline3;
    public static final int elbeRiaIncompleteLegalText = R.string.telderel_elbe_ria_incomplete_legal_text;
    public static final int emptyTransactions = R.string.telderel_empty_transactions;
    public static final int errorItemResId = R.string.telderel_error_item;
    public static final int explanationErrorResId = R.string.telderel_explanation_error;
    public static final int explanationPlaceholderResId = R.string.telderel_explanation_placeholder;
    public static final int headerSubtitle = R.string.telderel_header_subtitle;
    public static final int headerTitle = R.string.telderel_header_title;
    public static final int otherReasonsDescription1 = R.string.telderel_other_reasons_description1;
    public static final int otherReasonsDescription2 = R.string.telderel_other_reasons_description2;
    public static final int otherReasonsDescription3 = R.string.telderel_other_reasons_description3;
    public static final int otherReasonsHeadline1 = R.string.telderel_other_reasons_headline1;
    public static final int otherReasonsHeadline2 = R.string.telderel_other_reasons_headline2;
    public static final int otherReasonsHeadline3 = R.string.telderel_other_reasons_headline3;
    public static final int otherReasonsLegalText = R.string.telderel_other_reasons_legal_text;
    public static final int plagiarismDescription1 = R.string.telderel_plagiarism_description1;
    public static final int plagiarismDescription2 = R.string.telderel_plagiarism_description2;
    public static final int plagiarismDescription3 = R.string.telderel_plagiarism_description3;
    public static final int plagiarismHeadline1 = R.string.telderel_plagiarism_headline1;
    public static final int plagiarismHeadline2 = R.string.telderel_plagiarism_headline2;
    public static final int plagiarismHeadline3 = R.string.telderel_plagiarism_headline3;
    public static final int reason_header_message = R.string.telderel_reason_header_message;
    public static final int reason_header_title = R.string.telderel_reason_header_title;
    public static final int reportDateError = R.string.telderel_report_date_error;
    public static final int reportIdError = R.string.telderel_report_id_error;
    public static final int secondExplanationErrorResId = R.string.telderel_second_explanation_error;
    public static final int secondExplanationPlaceholderResId = R.string.telderel_second_explanation_placeholder;
    public static final int sectionDescriptionResId = R.string.telderel_section_description;
    public static final int sectionHeaderResId = R.string.telderel_section_header;
    public static final int selectTransactionsTitle = R.string.telderel_select_transactions_title;
    public static final int selectedCountPlural = R.string.telderel_selected_count_plural;
    public static final int selectedCountSingle = R.string.telderel_selected_count_single;
    public static final int selectionError = R.string.telderel_selection_error;
    public static final int success_title = R.string.telderel_success_title;
    public static final int totalFilesSizeExceeded = R.string.telderel_total_files_size_exceeded;
    public static final int transactionsError = R.string.telderel_transactions_error;
    public static final int unauthorizedCashDescription1 = R.string.telderel_unauthorized_cash_description1;
    public static final int unauthorizedCashDescription2 = R.string.telderel_unauthorized_cash_description2;
    public static final int unauthorizedCashDescription3 = R.string.telderel_unauthorized_cash_description3;
    public static final int unauthorizedCashHeadline1 = R.string.telderel_unauthorized_cash_headline1;
    public static final int unauthorizedCashHeadline2 = R.string.telderel_unauthorized_cash_headline2;
    public static final int unauthorizedCashHeadline3 = R.string.telderel_unauthorized_cash_headline3;
    public static final int unauthorizedDescription1 = R.string.telderel_unauthorized_description1;
    public static final int unauthorizedDescription2 = R.string.telderel_unauthorized_description2;
    public static final int unauthorizedDescription3 = R.string.telderel_unauthorized_description3;
    public static final int unauthorizedFifthLegalText = R.string.telderel_unauthorized_fifth_legal_text;
    public static final int unauthorizedFirstLegalText = R.string.telderel_unauthorized_first_legal_text;
    public static final int unauthorizedFourthLegalText = R.string.telderel_unauthorized_fourth_legal_text;
    public static final int unauthorizedHeadline1 = R.string.telderel_unauthorized_headline1;
    public static final int unauthorizedHeadline2 = R.string.telderel_unauthorized_headline2;
    public static final int unauthorizedHeadline3 = R.string.telderel_unauthorized_headline3;
    public static final int unauthorizedSecondLegalText = R.string.telderel_unauthorized_second_legal_text;
    public static final int unauthorizedSixthLegalText = R.string.telderel_unauthorized_sixth_legal_text;
    public static final int unauthorizedThirdLegalText = R.string.telderel_unauthorized_third_legal_text;
    public static final int waitingTitle = R.string.telderel_waiting_title;
    public static final int labelResId = R.string.chargeback_summary_card_loss_reason_label;
    public static final int defaultButtonText = R.string.chargeback_add_evidence_button;

    private TeldeRelStrings() {
    }
}
