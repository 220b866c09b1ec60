/*
 * Declares the reactive operations for SEPA credit transfers: creating single, scheduled and
 * recurring transfers, listing them per account, looking one up by id, cancelling, and recording a
 * customer's verification-of-payee decision. Reads and creations return an RxJava Single of
 * Payment models, while cancellations return a Completable that only signals completion or
 * failure. Every method takes an optional language, and the two cancel methods have no default for
 * it.
 */
package app.sepa

import app.transfers.SepaTransferRecurrence

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id as Id_2
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.UpdateVerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayeeCustomerDecision

import java.time.ZonedDateTime

interface SepaCreditTransferService {
    fun getRecurringCreditTransfers(accountId: Id_2, language: String? = null): I_2<List<Payment>>

    fun createSingleCreditTransfer(
        description: String?,
        customerReference: String?,
        amount: Amount,
        creditor: Creditor,
        debtor: Debtor,
        isInstantCreditTransfer: Boolean,
        doVerificationOfPayee: Boolean,
        language: String? = null
    ): I_2<Payment>

    fun getScheduledCreditTransfers(accountId: Id_2, language: String? = null): I_2<List<Payment>>

    /**
     * Unlike the single and recurring variants, payee verification is a nullable flag here, and
     * executionOn may also be null.
     */
    fun createScheduledCreditTransfer(
        description: String?,
        customerReference: String?,
        amount: Amount,
        creditor: Creditor,
        debtor: Debtor,
        isInstantCreditTransfer: Boolean,
        isVerificationOfPayeeEnabled: Boolean?,
        executionOn: ZonedDateTime?,
        language: String? = null
    ): I_2<Payment>

    /**
     * Needs both the transfer id and the owning account id, and callers must pass language
     * explicitly, even as null.
     */
    fun cancelScheduledCreditTransfer(
        creditTransferId: Id_2,
        accountId: Id_2,
        language: String?
    ): b_2

    fun createRecurringCreditTransfer(
        description: String?,
        customerReference: String?,
        amount: Amount,
        creditor: Creditor,
        debtor: Debtor,
        recurrence: SepaTransferRecurrence,
        isInstantCreditTransfer: Boolean,
        doVerificationOfPayee: Boolean,
        language: String? = null
    ): I_2<Payment>

    fun getCreditTransfer(creditTransferId: Id_2, language: String? = null): I_2<Payment>

    fun cancelRecurringCreditTransfer(
        creditTransferId: Id_2,
        accountId: Id_2,
        language: String?
    ): b_2

    /**
     * Takes the customer's decision for an existing transfer and yields the resulting
     * UpdateVerificationOfPayee record.
     */
    fun patchVerificationOfPayeeAcceptance(
        creditTransferId: Id_2,
        vopCustomerDecision: VerificationOfPayeeCustomerDecision,
        language: String? = null
    ): I_2<UpdateVerificationOfPayee>
}
