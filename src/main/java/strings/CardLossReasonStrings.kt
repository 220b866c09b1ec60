/*
 * Collects the string resource ids of the dispute screens in one object. Each field is an Int id
 * that still has to be resolved to text. Most field names match their resource key after the
 * chargeback_ prefix, but some fields use keys that the field name does not reveal.
 */
package strings

import com.solvevia.banking.R

/**
 * String resource ids of the dispute screens (card possession, police report, amounts, waiting).
 */
object CardLossReasonStrings {
    val cancelButtonLabel: Int = R.string.chargeback_cancel_button_label
    val chargebackWaitingDescription: Int = R.string.chargeback_chargeback_waiting_description
    val chargebackWaitingTitle: Int = R.string.chargeback_chargeback_waiting_title
    /**
     * These two fields keep the snake_case form of their keys, unlike the camelCase fields around
     * them, so renaming them means changing every reference to them.
     */
    val claim_explanation_date_picker_title: Int = R.string.chargeback_claim_explanation_date_picker_title
    val claim_explanation_screen_title: Int = R.string.chargeback_claim_explanation_screen_title
    val contactLabel: Int = R.string.chargeback_contact_label
    val continueButton: Int = R.string.chargeback_continue_button
    /**
     * This points at a resource separate from continueButton, so editing one text leaves the other
     * unchanged.
     */
    val continueButtonLabel: Int = R.string.chargeback_continue_button_label
    /**
     * These are the date picker's own cancel and confirm labels, kept apart from cancelButtonLabel
     * and continueButton.
     */
    val datePickerCancel: Int = R.string.chargeback_date_picker_cancel
    val datePickerConfirm: Int = R.string.chargeback_date_picker_confirm
    val disabledDateInputMessage: Int = R.string.chargeback_disabled_date_input_message
    val fullAmount: Int = R.string.chargeback_full_amount
    val headerSubtitle: Int = R.string.chargeback_header_subtitle
    val headerTitle: Int = R.string.chargeback_header_title
    val inputHint: Int = R.string.chargeback_input_hint
    val partialAmount: Int = R.string.chargeback_partial_amount
    val phoneNumberLabel: Int = R.string.chargeback_phone_number_label
    val reportDateLabel: Int = R.string.chargeback_report_date_label
    val reportIdLabel: Int = R.string.chargeback_report_id_label
    val requiredDateInputMissedRequirementMessage: Int = R.string.chargeback_required_date_input_missed_requirement_message
    val requiredTextInputMissedRequirementMessage: Int = R.string.chargeback_required_text_input_missed_requirement_message
    val sendButtonLabel: Int = R.string.chargeback_send_button_label
    /**
     * All five cardPossession fields use keys starting with chargeback_syvi_lio_, so searching for
     * the field name will not find the resource key.
     */
    val cardPossessionFirstOption: Int = R.string.chargeback_syvi_lio_first_option
    val cardPossessionHint: Int = R.string.chargeback_syvi_lio_hint
    val cardPossessionQuestion: Int = R.string.chargeback_syvi_lio_question
    val cardPossessionSecondOption: Int = R.string.chargeback_syvi_lio_second_option
    val cardPossessionTitle: Int = R.string.chargeback_syvi_lio_title
    /**
     * These are two separate messages for a rejected amount entry, each with its own resource.
     */
    val invalidAmountError: Int = R.string.chargeback_invalid_amount_error
    val amountExceedsTransactionError: Int = R.string.chargeback_amount_exceeds_transaction_error
    val partialAmountQuestionTitle: Int = R.string.chargeback_partial_amount_question_title
    val partialAmountQuestionMessage: Int = R.string.chargeback_partial_amount_question_message
    /**
     * Reason labels start here. Their keys share the chargeback_reason_ prefix, except lostReason,
     * stolenReason and notReceivedReason below.
     */
    val doubleBooking: Int = R.string.chargeback_reason_double_booking
    /**
     * Its key is chargeback_reason_elbe_ria_incomplete, which does not follow from the field name.
     */
    val cashPayoutIncomplete: Int = R.string.chargeback_reason_elbe_ria_incomplete
    val unauthorizedTransaction: Int = R.string.chargeback_reason_unauthorized_transaction
    val problemWithGoodOrService: Int = R.string.chargeback_reason_problem_with_good_or_service
    /**
     * otherReasonsNative and otherReasons are two distinct resources, so each text can differ.
     */
    val otherReasonsNative: Int = R.string.chargeback_reason_other_reasons_native
    val otherReasons: Int = R.string.chargeback_reason_other_reasons
    val additionalCharge: Int = R.string.chargeback_reason_additional_charge
    val suspicionOfPlagiarismOrCounterfeiting: Int = R.string.chargeback_reason_suspicion_of_plagiarism_or_counterfeiting
    val carRental: Int = R.string.chargeback_reason_car_rental
    val boatRental: Int = R.string.chargeback_reason_boat_rental
    val hotel: Int = R.string.chargeback_reason_hotel
    val lostReason: Int = R.string.chargeback_lost_reason
    val stolenReason: Int = R.string.chargeback_stolen_reason
    val notReceivedReason: Int = R.string.chargeback_not_received_reason
    /**
     * These claimClarification fields use chargeback_clarification_ keys. They are distinct from
     * the claim_explanation fields above, which use chargeback_claim_explanation_ keys.
     */
    val claimClarificationTitle: Int = R.string.chargeback_clarification_screen_title
    val claimClarificationDatePickerTitle: Int = R.string.chargeback_clarification_date_picker_title
    /**
     * policeReportTitle and reportDatePickerTitle are separate resources from the claim date
     * picker titles above.
     */
    val policeReportTitle: Int = R.string.chargeback_police_report_title
    val reportDatePickerTitle: Int = R.string.chargeback_report_date_picker_title
}
