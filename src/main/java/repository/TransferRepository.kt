/*
 * Gives the transfer flow one set of Rx calls over a payment service and a SEPA credit transfer
 * service. Each method only picks the service and hands its arguments through, returning that
 * service's Single or its failure unchanged; no scheduler, cache or mapping is added here.
 */
package repository

import app.payment2.PaymentServiceProvider
import app.sepa.SepaCreditTransferApi
import app.transfers.SepaTransferRecurrence
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.Recurrence
import com.solvevia.banking.api.payment.model.UpdateVerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayeeCustomerDecision
import java.time.ZonedDateTime

/**
 * Routes each call to one of two backends. New payments are routed by isInstant, existing ones by
 * payment.isSepaCreditTransfer. The transfer flow's submitter, poller and payee check call it
 * under the names PaymentRepository (payments, repository).
 */
class TransferRepository(
    private val paymentApi: PaymentServiceProvider,
    private val sepaCreditTransferApi: SepaCreditTransferApi
) {

    /**
     * Hands all eight arguments to the SEPA call unchanged, only reordered: the two texts first,
     * then amount, creditor and debtor.
     */
    fun createRecurringPayment(
        amount: Amount,
        debtor: Debtor,
        creditor: Creditor,
        description: String?,
        customerReference: String?,
        isInstant: Boolean,
        doVerificationOfPayee: Boolean,
        recurrence: SepaTransferRecurrence
    ): Single<Payment> {
        // Always uses the SEPA API. The recurrence is required here, unlike in createScheduledPayment.
        return sepaCreditTransferApi.service.createRecurringCreditTransfer(
            description,
            customerReference,
            amount,
            creditor,
            debtor,
            recurrence,
            isInstant,
            doVerificationOfPayee
        )
    }

    /**
     * Whatever isInstant holds, this goes to the SEPA scheduled credit transfer, which receives
     * isInstant as a value; doVerificationOfPayee and executionOn pass on as given, null included.
     */
    fun createInstantPayment(
        amount: Amount,
        debtor: Debtor,
        creditor: Creditor,
        description: String?,
        customerReference: String?,
        isInstant: Boolean,
        doVerificationOfPayee: Boolean?,
        executionOn: ZonedDateTime?
    ): Single<Payment>{
        return sepaCreditTransferApi.service.createScheduledCreditTransfer(
            description,
            customerReference,
            amount,
            creditor,
            debtor,
            isInstant,
            doVerificationOfPayee,
            executionOn
        )
    }

    fun createScheduledPayment(
        amount: Amount,
        debtor: Debtor,
        creditor: Creditor,
        description: String?,
        customerReference: String?,
        isInstant: Boolean,
        doVerificationOfPayee: Boolean?,
        executionOn: ZonedDateTime?,
        recurrence: Recurrence?,
        sepaMessageId: Identifier?
    ): Single<Payment> {

        // An instant payment goes to the SEPA single transfer, where a null doVerificationOfPayee
        // becomes true and executionOn, recurrence and sepaMessageId are dropped; otherwise the
        // payment service gets every argument, with nulls kept. For example, isInstant = true with
        // doVerificationOfPayee = null sends true, true as the last two arguments.
        if (isInstant)
            return sepaCreditTransferApi.service.createSingleCreditTransfer(
                description,
                customerReference,
                amount,
                creditor,
                debtor,
                isInstant,
                doVerificationOfPayee ?: true
            )
        else
            return paymentApi.paymentService.createPayment(
                amount,
                description,
                creditor,
                debtor,
                executionOn,
                recurrence,
                customerReference,
                doVerificationOfPayee,
                sepaMessageId
            )
    }

    fun fetchPayment(payment: Payment): Single<Payment> {

        // The SEPA service needs only the id; the payment service also gets executionOn and
        // whether a recurrence is set, so a payment with a recurrence sends true as the third
        // argument.
        return if (payment.isSepaCreditTransfer)
            sepaCreditTransferApi.service.getCreditTransfer(payment.id)
        else
            paymentApi.paymentService.getPayment(
                payment.id,
                payment.executionOn,
                payment.recurrence != null
            )
    }

    /**
     * Unlike fetchPayment, editing has no SEPA branch: every edit goes to the payment service,
     * with the arguments in that service's order and nulls passed through.
     */
    fun editPayment(
        id: Identifier,
        amount: Amount,
        debtor: Debtor,
        creditor: Creditor,
        description: String?,
        customerReference: String?,
        executionOn: ZonedDateTime?,
        recurrence: Recurrence?,
        doVerificationOfPayee: Boolean?,
        sepaMessageId: Identifier?
    ): Single<Payment> {
        return paymentApi.paymentService.updatePayment(
            id,
            amount,
            description,
            creditor,
            debtor,
            executionOn,
            recurrence,
            customerReference,
            doVerificationOfPayee,
            sepaMessageId
        )
    }

    fun updateVerificationOfPayee(
        payment: Payment,
        vopDecision: VerificationOfPayeeCustomerDecision
    ): Single<UpdateVerificationOfPayee> {
        // The same customer decision goes to whichever backend owns the payment, chosen the same
        // way as in fetchPayment.
        return if (payment.isSepaCreditTransfer)
            // The two services name this call differently; both take only the payment's id and the
            // decision.
            sepaCreditTransferApi.service.patchVerificationOfPayeeAcceptance(
                payment.id,
                vopDecision
            ) else
            paymentApi.paymentService.updateVerificationOfPayee(payment.id, vopDecision)
    }


}
