/*
 * Turns the wire-format payment into the domain Payment. It wraps the raw ids, parses the status
 * string through PaymentStatus.create, and converts the nested amount, creditor, debtor and
 * recurrence data through their own mappers.
 */
package com.solvevia.banking.api.payment.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.PaymentStatus
import com.solvevia.banking.api.sepacredittransfer.internal.model.toZonedDateTime

/**
 * Wire-format payment; status and mfaId stay raw strings until mapped. The payment endpoints
 * answer with it (as PaymentResponse).
 */
internal data class PaymentData(
    val mfaId: String,
    val status: String,
    val amount: AmountData,
    val description: String?,
    val creditor: CreditorData,
    val debtor: DebtorData,
    val executionDate: String? = null,
    val recurrence: RecurrenceData? = null,
    val clientReference: String? = null
) {

    /**
     * The id is supplied by the caller because the wire data has none. clientReference becomes
     * customerReference, and executionDate and recurrence stay null when absent.
     */
    fun toPayment(id: String) = Payment(
        id = Id(id),
        mfaId = MfaId(mfaId),
        status = PaymentStatus.create(status),
        amount = amount.toAmount(),
        description = description,
        creditor = creditor.toCreditor(),
        debtor = debtor.toDebtor(),
        customerReference = clientReference,
        executionOn = executionDate?.toZonedDateTime(),
        recurrence = recurrence?.toRecurrence()
    )
}
