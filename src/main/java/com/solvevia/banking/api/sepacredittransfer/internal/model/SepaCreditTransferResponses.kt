/*
 * Models SEPA credit transfers as the API returns them and turns them into the payment model. The
 * sealed base class holds the fields that single, scheduled and recurring transfers share. It has
 * one protected toPayment that builds a Payment from those fields. Each subclass passes only its
 * own extra field: nothing for single, executionOn for scheduled, and recurrence for recurring.
 * The id is not in these bodies, so every to-method takes it from the caller. Every Payment built
 * here has isSepaCreditTransfer set to true. The answer to a payee decision maps to
 * UpdateVerificationOfPayee instead.
 */
package com.solvevia.banking.api.sepacredittransfer.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.PaymentMessage
import com.solvevia.banking.api.payment.model.PaymentStatus
import com.solvevia.banking.api.payment.model.UpdateVerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayeeResult

/**
 * A SEPA credit transfer as the API returns it; the JSON:API type tells which kind it is
 * (see SepaCreditTransferDeserializer).
 */
sealed class SepaCreditTransferResponse {
    /**
     * The raw status string. toPayment turns it into PaymentStatus through PaymentStatus.create.
     */
    abstract val status: String
    /**
     * Wrapped in MfaId only when present, so a null mfaId gives a Payment with a null mfaId.
     */
    abstract val mfaId: String?
    abstract val amount: AmountData
    abstract val description: String?
    abstract val customerReference: String?
    abstract val creditor: SepaCreditorData
    /**
     * toPayment turns this into the Debtor through toSepaDebtor, so the payer's IBAN and account
     * id come from here.
     */
    abstract val debtor: SepaDebtorData
    /**
     * Passed to the Payment unchanged, so a missing flag stays null rather than becoming false.
     */
    abstract val instantCreditTransfer: Boolean?
    abstract val verificationOfPayee: VerificationOfPayeeData?
    abstract val messages: List<PaymentMessage>?

    protected fun toPayment(id: String, executionOn: String? = null, recurrence: SepaCreditTransferRecurrenceData? = null) = Payment(
        id = Id(id),
        mfaId = mfaId?.let { MfaId(it) },
        status = PaymentStatus.create(status),
        amount = amount.toAmount(),
        description = description,
        creditor = creditor.toSepaCreditor(),
        debtor = debtor.toSepaDebtor(),
        customerReference = customerReference,
        executionOn = executionOn?.toZonedDateTime(),
        recurrence = recurrence?.toRecurrence(),
        isInstantCreditTransfer = instantCreditTransfer,
        isSepaCreditTransfer = true,
        verificationOfPayee = verificationOfPayee?.toVerificationOfPayee(),
        messages = messages
    )
}

data class VerificationOfPayeeData(
    val result: String?,
    val correctCreditorName: String?
) {
    /**
     * A null result stays null, meaning the check has no result yet. Only a present result goes
     * through VerificationOfPayeeResult.create.
     */
    fun toVerificationOfPayee() = VerificationOfPayee(result?.let { VerificationOfPayeeResult.create(it) }, correctCreditorName)
}

data class SingleSepaCreditTransferResponse(
    override val status: String,
    override val mfaId: String?,
    override val amount: AmountData,
    override val description: String?,
    override val customerReference: String?,
    override val creditor: SepaCreditorData,
    override val debtor: SepaDebtorData,
    override val instantCreditTransfer: Boolean?,
    override val verificationOfPayee: VerificationOfPayeeData?,
    override val messages: List<PaymentMessage>?
) : SepaCreditTransferResponse() {
    /**
     * A single transfer has neither a date nor a schedule, so executionOn and recurrence stay null
     * in the Payment.
     */
    fun toSingleSepaCreditTransfer(id: String) = toPayment(id)
}

data class ScheduledSepaCreditTransferResponse(
    override val status: String,
    override val mfaId: String?,
    override val amount: AmountData,
    override val description: String?,
    override val customerReference: String?,
    override val creditor: SepaCreditorData,
    override val debtor: SepaDebtorData,
    override val instantCreditTransfer: Boolean?,
    override val verificationOfPayee: VerificationOfPayeeData?,
    override val messages: List<PaymentMessage>?,
    val executionOn: String?
) : SepaCreditTransferResponse() {
    /**
     * toZonedDateTime parses executionOn. A string of at most 10 characters is read as a plain
     * date at the start of that day in Europe/Berlin. A longer string is read as a date-time with
     * offset. A null executionOn stays null.
     */
    fun toScheduledSepaCreditTransfer(id: String) = toPayment(id, executionOn = executionOn)

    /**
     * Create answers have the same shape as reads, so this maps exactly as
     * toScheduledSepaCreditTransfer does.
     */
    fun toCreateScheduledSepaCreditTransfer(id: String) = toScheduledSepaCreditTransfer(id)
}

data class RecurringSepaCreditTransferResponse(
    override val status: String,
    override val mfaId: String?,
    override val amount: AmountData,
    override val description: String?,
    override val customerReference: String?,
    override val creditor: SepaCreditorData,
    override val debtor: SepaDebtorData,
    override val instantCreditTransfer: Boolean?,
    override val verificationOfPayee: VerificationOfPayeeData?,
    override val messages: List<PaymentMessage>?,
    val recurrence: SepaCreditTransferRecurrenceData?
) : SepaCreditTransferResponse() {
    /**
     * A null recurrence gives a Payment without a recurrence. A present one goes through
     * SepaCreditTransferRecurrenceData.toRecurrence.
     */
    fun toRecurringSepaCreditTransfer(id: String) = toPayment(id, recurrence = recurrence)
}

/** The create endpoints answer with the transfer as created, in the shape of the reads. */
typealias SingleSepaCreditTransferPostResponse = SingleSepaCreditTransferResponse
typealias ScheduledSepaCreditTransferPostResponse = ScheduledSepaCreditTransferResponse
typealias RecurringSepaCreditTransferPostResponse = RecurringSepaCreditTransferResponse

/**
 * The transfer's state after the customer's decision on the payee check.
 */
data class PatchVerificationOfPayeeResponse(
    val status: String,
    val mfaId: String?
) {
    /**
     * Status goes through PaymentStatus.create. A null mfaId stays null in the result.
     */
    fun toUpdateSingleSepaCreditTransfer(id: String) =
        UpdateVerificationOfPayee(Id(id), mfaId?.let { MfaId(it) }, PaymentStatus.create(status))
}
