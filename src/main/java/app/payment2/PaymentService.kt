/*
 * Declares the payment operations, and PaymentApi.create backs them with PaymentRepository.
 * cancelPayment returns a Completable. Every other method returns an RxJava Single that emits one
 * value or an error.
 */
package app.payment2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.IbanInfo
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.Recurrence
import com.solvevia.banking.api.payment.model.UpdateVerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayeeCustomerDecision
import java.time.ZonedDateTime

interface PaymentService {
    fun getIbanInfo(iban: Iban): Single<IbanInfo>

    fun getPayments(id: Identifier): Single<List<Payment>>

    /**
     * executionOn may be null, and isRecurring must always be given alongside the id.
     */
    fun getPayment(id: Identifier, executionOn: ZonedDateTime?, isRecurring: Boolean): Single<Payment>

    fun updateVerificationOfPayee(
        paymentId: Identifier,
        vopCustomerDecision: VerificationOfPayeeCustomerDecision
    ): Single<UpdateVerificationOfPayee>

    fun getPaymentHistory(id: Identifier): Single<List<Payment>>

    /**
     * Needs the owning account id and an isStandingOrder flag as well as the payment id.
     */
    fun cancelPayment(
        paymentId: Identifier,
        accountId: Identifier,
        isStandingOrder: Boolean
    ): Completable

    /**
     * Takes the same fields as createPayment plus the payment id. Description, executionOn,
     * recurrence, customerReference, the verification flag and sepaMessageId are all nullable.
     */
    fun updatePayment(
        id: Identifier,
        amount: Amount,
        description: String?,
        creditor: Creditor,
        debtor: Debtor,
        executionOn: ZonedDateTime?,
        recurrence: Recurrence?,
        customerReference: String?,
        doVerificationOfPayee: Boolean?,
        sepaMessageId: Identifier?
    ): Single<Payment>

    /**
     * Amount, creditor and debtor are the only required fields.
     */
    fun createPayment(
        amount: Amount,
        description: String?,
        creditor: Creditor,
        debtor: Debtor,
        executionOn: ZonedDateTime?,
        recurrence: Recurrence?,
        customerReference: String?,
        doVerificationOfPayee: Boolean?,
        sepaMessageId: Identifier?
    ): Single<Payment>
}
