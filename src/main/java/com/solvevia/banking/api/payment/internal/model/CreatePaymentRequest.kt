package com.solvevia.banking.api.payment.internal.model

/**
 * The body of a new or changed payment; executionDate and recurrence are set for orders only.
 */
internal data class CreatePaymentRequest(
    val amount: AmountData,
    val description: String?,
    val creditor: CreditorData,
    val debtor: DebtorData,
    val executionDate: String?,
    val recurrence: RecurrenceData?,
    val clientReference: String?,
    val doVerificationOfPayee: Boolean?,
    val sepaMessageId: String?
)
