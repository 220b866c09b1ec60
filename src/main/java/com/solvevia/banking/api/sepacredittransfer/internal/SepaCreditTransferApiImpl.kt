/*
 * Adapts the SepaCreditTransferApi client to the SepaCreditTransferService interface, so callers
 * work with domain types such as Id, Amount, Creditor and Payment instead of JSON:API request and
 * response models. Each create or patch call wraps its arguments in a JsonApiRequestModel with a
 * fixed type string, calls the client, and maps the returned model through one of the private
 * mapper objects. Each read call maps the returned list or model the same way, while the two
 * cancel calls pass the client's Completable straight back. Every call turns the optional language
 * string into an acceptLanguage code. The class holds no state beyond the injected client, so its
 * methods need no particular call order.
 */
package com.solvevia.banking.api.sepacredittransfer.internal

import app.sepa.SepaCreditTransferService
import app.sepa.api.SepaCreditTransferApi
import app.transfers.Language
import app.transfers.SepaTransferRecurrence
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.UpdateVerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayeeCustomerDecision
import com.solvevia.banking.api.sepacredittransfer.internal.model.AmountData
import com.solvevia.banking.api.sepacredittransfer.internal.model.CreateRecurringSepaCreditTransferRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.CreateScheduledSepaCreditTransferRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.CreateSingleSepaCreditTransferRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.PatchVerificationOfPayeeRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.PatchVerificationOfPayeeResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.RecurringSepaCreditTransferPostResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.RecurringSepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.ScheduledSepaCreditTransferPostResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.ScheduledSepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.SepaCreditTransferRecurrenceData
import com.solvevia.banking.api.sepacredittransfer.internal.model.SepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.SepaCreditorData
import com.solvevia.banking.api.sepacredittransfer.internal.model.SepaDebtorData
import com.solvevia.banking.api.sepacredittransfer.internal.model.SingleSepaCreditTransferPostResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.SingleSepaCreditTransferResponse
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Internal implementation of [SepaCreditTransferService]
 */
internal class SepaCreditTransferApiImpl(private val sepaCreditTransferApiService: SepaCreditTransferApi) :
    SepaCreditTransferService {

    /**
     * Fetches the account's recurring transfers and sorts them by next execution through
     * RecurringPaymentListMapper. Every method here handles language the same way: a null
     * language, or a null result from Language.fromCode, leaves acceptLanguage null; otherwise the
     * code of the resolved Language is sent.
     */
    override fun getRecurringCreditTransfers(
        accountId: Id,
        language: String?
    ): I_2<List<Payment>> =
        sepaCreditTransferApiService
            .getRecurringSepaCreditTransfers(
                accountId = accountId.value,
                acceptLanguage = language?.let { Language.fromCode(it) }?.code
            )
            .map(RecurringPaymentListMapper::toSortedPayments)

    /**
     * Builds a "sepaCreditTransfer" request from the domain arguments. doVerificationOfPayee
     * becomes vopOnCreate and isInstantCreditTransfer becomes instantCreditTransfer, and
     * SinglePaymentMapper turns the response into a Payment.
     */
    override fun createSingleCreditTransfer(
        description: String?,
        customerReference: String?,
        amount: Amount,
        creditor: Creditor,
        debtor: Debtor,
        isInstantCreditTransfer: Boolean,
        doVerificationOfPayee: Boolean,
        language: String?
    ): I_2<Payment> =
        sepaCreditTransferApiService.run {
            // run makes the client the receiver, so the create call can be written unqualified;
            // the map is applied to the Single that run returns.
            createSingleSepaCreditTransfer(
                data = JsonApiRequestModel(
                    type = "sepaCreditTransfer",
                    attributes = CreateSingleSepaCreditTransferRequest(
                        amount = AmountData.fromAmount(amount),
                        creditor = SepaCreditorData.fromSepaCreditor(creditor),
                        debtor = SepaDebtorData.fromSepaDebtor(debtor),
                        instantCreditTransfer = isInstantCreditTransfer,
                        description = description,
                        customerReference = customerReference,
                        vopOnCreate = doVerificationOfPayee
                    )
                ),
                acceptLanguage = language?.let { Language.fromCode(it) }?.code
            )
        }
            .map(SinglePaymentMapper::toPayment)

    /**
     * Scheduled transfers keep the order in which the client returns them; unlike the recurring
     * list, no sorting is applied.
     */
    override fun getScheduledCreditTransfers(
        accountId: Id,
        language: String?
    ): I_2<List<Payment>> =
        sepaCreditTransferApiService
            .getScheduledSepaCreditTransfers(
                accountId = accountId.value,
                acceptLanguage = language?.let { Language.fromCode(it) }?.code
            )
            .map(ScheduledPaymentListMapper::toPayments)

    /**
     * Unlike the single and recurring variants, verification of payee is a nullable flag here and
     * is passed through as is. executionOn is optional, and a null value sends a null executionOn
     * field.
     */
    override fun createScheduledCreditTransfer(
        description: String?,
        customerReference: String?,
        amount: Amount,
        creditor: Creditor,
        debtor: Debtor,
        isInstantCreditTransfer: Boolean,
        isVerificationOfPayeeEnabled: Boolean?,
        executionOn: ZonedDateTime?,
        language: String?
    ): I_2<Payment> =
        sepaCreditTransferApiService.run {
            // The executionOn format depends on the instant flag. An instant transfer sends the
            // full ISO offset date-time from dateTimeFormatter, keeping time and offset. A
            // standard transfer sends only the yyyy-MM-dd date and drops the time and zone. That
            // date is read in the ZonedDateTime's own zone without converting it first.
            createScheduledSepaCreditTransfer(
                data = JsonApiRequestModel(
                    type = "scheduledSepaCreditTransfer",
                    attributes = CreateScheduledSepaCreditTransferRequest(
                        description = description,
                        customerReference = customerReference,
                        amount = AmountData.fromAmount(amount),
                        creditor = SepaCreditorData.fromSepaCreditor(creditor),
                        debtor = SepaDebtorData.fromSepaDebtor(debtor),
                        vopOnCreate = isVerificationOfPayeeEnabled,
                        instantCreditTransfer = isInstantCreditTransfer,
                        executionOn = executionOn?.format(if (isInstantCreditTransfer) dateTimeFormatter else DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                    )
                ),
                acceptLanguage = language?.let { Language.fromCode(it) }?.code
            )
        }
            .map(ScheduledPaymentMapper::toPayment)

    /**
     * Deletes a scheduled transfer by its id within the given account, unwrapping both ids to
     * their raw values; the client's Completable is returned without mapping.
     */
    override fun cancelScheduledCreditTransfer(
        creditTransferId: Id,
        accountId: Id,
        language: String?
    ): b_2 =
        sepaCreditTransferApiService.deleteScheduledSepaCreditTransfer(
            id = creditTransferId.value,
            accountId = accountId.value,
            acceptLanguage = language?.let { Language.fromCode(it) }?.code
        )

    /**
     * Sends a "recurringSepaCreditTransfer" request. The instant flag is set on the request itself
     * and is also handed to SepaCreditTransferRecurrenceData.from together with the recurrence.
     */
    override fun createRecurringCreditTransfer(
        description: String?,
        customerReference: String?,
        amount: Amount,
        creditor: Creditor,
        debtor: Debtor,
        recurrence: SepaTransferRecurrence,
        isInstantCreditTransfer: Boolean,
        doVerificationOfPayee: Boolean,
        language: String?
    ): I_2<Payment> =
        sepaCreditTransferApiService.run {
            createRecurringSepaCreditTransfer(
                data = JsonApiRequestModel(
                    type = "recurringSepaCreditTransfer",
                    attributes = CreateRecurringSepaCreditTransferRequest(
                        amount = AmountData.fromAmount(amount),
                        creditor = SepaCreditorData.fromSepaCreditor(creditor),
                        debtor = SepaDebtorData.fromSepaDebtor(debtor),
                        instantCreditTransfer = isInstantCreditTransfer,
                        recurrence = SepaCreditTransferRecurrenceData.from(
                            recurrence,
                            isInstantCreditTransfer
                        ),
                        description = description,
                        customerReference = customerReference,
                        vopOnCreate = doVerificationOfPayee
                    )
                ),
                acceptLanguage = language?.let { Language.fromCode(it) }?.code
            )
        }
            .map(RecurringPaymentMapper::toPayment)

    /**
     * Loads one transfer of any kind by id; CreditTransferResponseMapper chooses the conversion
     * from the runtime type of the response attributes.
     */
    override fun getCreditTransfer(
        creditTransferId: Id,
        language: String?
    ): I_2<Payment> =
        sepaCreditTransferApiService
            .getSepaCreditTransfer(
                id = creditTransferId.value,
                acceptLanguage = language?.let { Language.fromCode(it) }?.code
            )
            .map(CreditTransferResponseMapper::toPayment)

    /**
     * Same shape as cancelScheduledCreditTransfer but calls the client's recurring delete; both
     * ids are unwrapped to their raw values.
     */
    override fun cancelRecurringCreditTransfer(
        creditTransferId: Id,
        accountId: Id,
        language: String?
    ): b_2 =
        sepaCreditTransferApiService.deleteRecurringSepaCreditTransfer(
            id = creditTransferId.value,
            accountId = accountId.value,
            acceptLanguage = language?.let { Language.fromCode(it) }?.code
        )

    /**
     * Sends the customer's decision on a verification-of-payee result for an existing transfer as
     * a "vopAcceptance" request that carries only vopCustomerDecision.response. The reply becomes
     * an UpdateVerificationOfPayee, not a Payment.
     */
    override fun patchVerificationOfPayeeAcceptance(
        creditTransferId: Id,
        vopCustomerDecision: VerificationOfPayeeCustomerDecision,
        language: String?
    ): I_2<UpdateVerificationOfPayee> =
        sepaCreditTransferApiService.run {
            patchVerificationOfPayee(
                id = creditTransferId.value,
                data = JsonApiRequestModel(
                    type = "vopAcceptance",
                    attributes = PatchVerificationOfPayeeRequest(vopCustomerDecision.response)
                ),
                acceptLanguage = language?.let { Language.fromCode(it) }?.code
            )
        }
            .map(UpdateVerificationOfPayeeMapper::toUpdateVerificationOfPayee)

    /**
     * Maps a list of [JsonApiModel]<[RecurringSepaCreditTransferResponse]> into [Payment]s sorted by their next execution.
     */
    private object RecurringPaymentListMapper {
        // The id comes from the JSON:API wrapper of each element and is handed to the conversion
        // together with its attributes.
        fun toSortedPayments(list: List<JsonApiModel<RecurringSepaCreditTransferResponse>>): List<Payment> =
            list
                .map { it.attributes.toRecurringSepaCreditTransfer(it.id) }
                .sortedWith(NextExecutionComparator())

        private class NextExecutionComparator : Comparator<Payment> {
            // compareValues puts a null before any non-null value, so payments with no recurrence
            // or no nextExecutionAt come first, and two nulls compare equal. sortedWith is stable,
            // so payments with equal keys keep the client's order. For example, keys null, later,
            // earlier come out as null, earlier, later.
            override fun compare(o1: Payment, o2: Payment): Int =
                compareValues(o1.recurrence?.nextExecutionAt, o2.recurrence?.nextExecutionAt)
        }
    }

    /**
     * Maps an instance of [JsonApiModel]<[RecurringSepaCreditTransferPostResponse]> into a [Payment].
     */
    private object RecurringPaymentMapper {
        fun toPayment(model: JsonApiModel<RecurringSepaCreditTransferPostResponse>): Payment =
            model.attributes.toRecurringSepaCreditTransfer(model.id)
    }


    /**
     * Maps an instance of [JsonApiModel]<[ScheduledSepaCreditTransferPostResponse]> into a [Payment].
     */
    private object ScheduledPaymentMapper {
        fun toPayment(model: JsonApiModel<ScheduledSepaCreditTransferPostResponse>): Payment =
            model.attributes.toCreateScheduledSepaCreditTransfer(model.id)
    }


    /**
     * Maps a list of [JsonApiModel]<[ScheduledSepaCreditTransferResponse]> into a list of [Payment]s.
     */
    private object ScheduledPaymentListMapper {
        fun toPayments(list: List<JsonApiModel<ScheduledSepaCreditTransferResponse>>): List<Payment> =
            list
                .map { it.attributes.toScheduledSepaCreditTransfer(it.id) }
    }

    /**
     * Maps an instance of [JsonApiModel]<[SingleSepaCreditTransferPostResponse]> into a [Payment].
     */
    private object SinglePaymentMapper {
        fun toPayment(model: JsonApiModel<SingleSepaCreditTransferPostResponse>): Payment =
            model.attributes.toSingleSepaCreditTransfer(model.id)
    }

    /**
     * Maps an instance of [JsonApiModel]<[SepaCreditTransferResponse]> into a [Payment] according to its response type.
     */
    private object CreditTransferResponseMapper {
        /**
         * The when smart-casts model.attributes to each response subtype and calls that subtype's
         * own conversion with the wrapper id. Any other subtype falls to else and throws
         * IllegalArgumentException. Because the exception is thrown inside the Single's map, it
         * reaches the subscriber as an error signal and does not escape getCreditTransfer
         * directly.
         */
        fun toPayment(model: JsonApiModel<SepaCreditTransferResponse>): Payment =
            when (model.attributes) {
                is RecurringSepaCreditTransferResponse -> model.attributes.toRecurringSepaCreditTransfer(
                    model.id
                )
                is ScheduledSepaCreditTransferResponse -> model.attributes.toScheduledSepaCreditTransfer(
                    model.id
                )
                is SingleSepaCreditTransferResponse -> model.attributes.toSingleSepaCreditTransfer(
                    model.id
                )
                else -> throw IllegalArgumentException("wrong SepaCreditTransferResponse type")
            }
    }

    private object UpdateVerificationOfPayeeMapper {
        /**
         * Converts a PATCH response into UpdateVerificationOfPayee, passing the wrapper id along
         * with the attributes.
         */
        fun toUpdateVerificationOfPayee(model: JsonApiModel<PatchVerificationOfPayeeResponse>): UpdateVerificationOfPayee =
            model.attributes.toUpdateSingleSepaCreditTransfer(model.id)
    }

    companion object {
        /**
         * Within this class it is used only by createScheduledCreditTransfer for instant
         * transfers; ISO_OFFSET_DATE_TIME writes date, time and offset together, so the exact
         * moment is sent.
         */
        val dateTimeFormatter: DateTimeFormatter? = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    }
}
