package com.solvevia.banking.api.payment.internal.model

/**
 * Holds constants that are used for making payment requests.
 */
object PaymentConstants {

    /**
     * Starts with a slash, so it is appended directly after a path with no trailing slash:
     * PAYMENT_DETAILS_URL resolves to "payments/sepa-credit-transfers/{paymentId}". All members
     * are const, so templates are resolved at compile time and callers see changes only after
     * recompiling.
     */
    const val PAYMENT_ID_PATH = "/{paymentId}"

    /**
     * Fraud error codes that should be handled.
     */
    const val FRAUD_ERROR_CODE = "exception.sepaCreditTransfer.rejected"

    /**
     * Needed date format.
     */
    const val EXECUTION_DATE_FORMAT = "yyyy-MM-dd"

    /**
     * Needed type of verification of payee acceptance.
     */
    const val VERIFICATION_OF_PAYEE_ACCEPTANCE_TYPE = "vopAcceptance"

    /**
     * Transaction type - SEPA credit transfer.
     */
    const val TYPE_SEPA_CREDIT_TRANSFER = "sepa-credit-transfers"

    /**
     * URL for getting a payment details for SEPA credit transfer.
     */
    const val PAYMENT_DETAILS_URL = "payments/$TYPE_SEPA_CREDIT_TRANSFER$PAYMENT_ID_PATH"

    /**
     * Payment path.
     */
    const val PATH_SEPA_CREDIT_TRANSFER = "payments/$TYPE_SEPA_CREDIT_TRANSFER"

    /**
     * Transaction type - scheduled credit transfer.
     */
    const val TYPE_SCHEDULED_CREDIT_TRANSFER = "scheduledCreditTransfer"

    /**
     * URL for getting a payment details for SEPA scheduled credit transfer.
     */
    const val SCHEDULED_TRANSFER_URL =
        "payments/scheduled-credit-transfers$PAYMENT_ID_PATH"

    /**
     * Payment path.
     */
    const val PATH_SCHEDULED_CREDIT_TRANSFER =
        "payments/scheduled-credit-transfers"

    /**
     * Transaction type - recurring credit transfer.
     */
    const val TYPE_RECURRING_CREDIT_TRANSFER = "recurringCreditTransfer"

    /**
     * URL for getting a payment details for SEPA recurring credit transfer.
     */
    const val RECURRING_TRANSFER_URL =
        "payments/recurring-credit-transfers$PAYMENT_ID_PATH"

    /**
     * Payment path.
     */
    const val PATH_RECURRING_TRANSFER =
        "payments/recurring-credit-transfers"

    /**
     * Payment path.
     */
    const val PATH_VERIFICATION_OF_PAYEE_ACCEPTANCE = "payments$PAYMENT_ID_PATH/vop-acceptance"

    /**
     * URL for IBAN validation.
     */
    const val VALIDATE_IBAN_PATH = "ibans/{iban}"
}
