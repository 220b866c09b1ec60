package com.solvevia.banking.api.payment.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * A transfer: a single, scheduled or recurring payment.
 * @property executionOn The day a scheduled payment is executed.
 * @property recurrence Set for standing orders.
 * @property isSepaCreditTransfer Whether the payment goes through the SEPA credit transfer API.
 * @property messages Notes of the bank on the payment, such as the reason for a rejection.
 */
data class Payment(
    val id: Id,
    val mfaId: MfaId?,
    val status: PaymentStatus,
    val amount: Amount,
    val description: String?,
    val creditor: Creditor,
    val debtor: Debtor,
    val customerReference: String? = null,
    val executionOn: ZonedDateTime? = null,
    val recurrence: Recurrence? = null,
    val isInstantCreditTransfer: Boolean? = null,
    val isSepaCreditTransfer: Boolean = false,
    val verificationOfPayee: VerificationOfPayee? = null,
    val messages: List<PaymentMessage>? = null
) : Serializable
