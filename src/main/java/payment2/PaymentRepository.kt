/*
 * Adapts the PaymentApi client to the PaymentService interface by turning domain values such as
 * Identifier, Iban and Amount into raw strings or JSON:API request bodies. It picks one endpoint
 * per call and maps the response attributes, together with the resource id, back into domain
 * models. The endpoint depends on the kind of transfer, which is read from the execution date, the
 * recurrence or the standing-order flag. The class holds no state beyond the injected API, so its
 * methods can be called in any order.
 */
package payment2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.payment.internal.model.AmountData
import com.solvevia.banking.api.payment.internal.model.CreatePaymentRequest
import com.solvevia.banking.api.payment.internal.model.CreditorData
import com.solvevia.banking.api.payment.internal.model.DebtorData
import com.solvevia.banking.api.payment.internal.model.PatchVerificationOfPayeeRequest
import com.solvevia.banking.api.payment.internal.model.RecurrenceData
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.IbanInfo
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.Recurrence
import com.solvevia.banking.api.payment.model.UpdateVerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayeeCustomerDecision

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import app.payment2.PaymentService

import payment.api.PaymentApi

internal class PaymentRepository(
  private val paymentApiService: PaymentApi
) : PaymentService {
  override fun getIbanInfo(iban: Iban): Single<IbanInfo> =
    paymentApiService.getIbanData(iban.value)
      .map { it.attributes.toIbanInfo() }

  /**
   * Reads the list from the recurring-credit-transfers endpoint for the given account and keeps
   * each item's id on its mapped Payment.
   */
  override fun getPayments(id: Identifier): Single<List<Payment>> =
    paymentApiService.getPaymentsByUrl(
      url = "payments/recurring-credit-transfers",
      accountId = id.value
    ).map { list -> list.map { it.attributes.toPayment(it.id) } }

  // Payments with an execution date are scheduled; otherwise recurring or a single SEPA transfer.
  override fun getPayment(
    id: Identifier,
    executionOn: ZonedDateTime?,
    isRecurring: Boolean
  ): Single<Payment> =
    when {
      // The execution date is checked first, so a call with both a date and isRecurring = true
      // still reads the scheduled endpoint.
      executionOn != null -> getScheduledPayment(id)
      isRecurring -> getRecurringPayment(id)
      else -> getPayment(id)
    }

  /**
   * Same mapping as getPayments, but read from the scheduled-credit-transfers endpoint.
   */
  override fun getPaymentHistory(id: Identifier): Single<List<Payment>> =
    paymentApiService.getPaymentsByUrl(
      url = "payments/scheduled-credit-transfers",
      accountId = id.value
    ).map { list -> list.map { it.attributes.toPayment(it.id) } }

  override fun createPayment(
    amount: Amount,
    description: String?,
    creditor: Creditor,
    debtor: Debtor,
    executionOn: ZonedDateTime?,
    recurrence: Recurrence?,
    customerReference: String?,
    doVerificationOfPayee: Boolean?,
    sepaMessageId: Identifier?
  ): Single<Payment> {
    // Path and type below use the same precedence: an execution date wins over a recurrence. So a
    // call with both set goes to scheduled-credit-transfers with type scheduledCreditTransfer, and
    // the recurrence is still sent in the body.
    val path = when {
      executionOn != null -> "payments/scheduled-credit-transfers"
      recurrence != null -> "payments/recurring-credit-transfers"
      else -> "payments/sepa-credit-transfers"
    }
    val type = when {
      executionOn != null -> "scheduledCreditTransfer"
      recurrence != null -> "recurringCreditTransfer"
      else -> "sepa-credit-transfers"
    }

    // The executionDate string holds only the calendar date in the ZonedDateTime's own zone, so
    // its time and offset are not sent.
    return this@PaymentRepository.paymentApiService.createPayment(
      url = path,
      createPaymentRequest = JsonApiRequestModel(
        type = type,
        attributes = CreatePaymentRequest(
          amount = AmountData.fromAmount(amount),
          description = description,
          creditor = CreditorData.fromCreditor(creditor),
          debtor = DebtorData.fromDebtor(debtor),
          executionDate = executionOn?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
          recurrence = recurrence?.let { RecurrenceData.fromRecurrence(it) },
          clientReference = customerReference,
          doVerificationOfPayee = doVerificationOfPayee,
          sepaMessageId = sepaMessageId?.value
        )
      )
    ).map { it.attributes.toPayment(it.id) }
  }

  /**
   * Sends the same body shape that createPayment builds, but the target is chosen by recurrence
   * alone.
   */
  override fun updatePayment(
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
  ): Single<Payment> {
    // executionOn plays no part here: without a recurrence the update always goes to the scheduled
    // endpoint as scheduledCreditTransfer, even when executionOn is null.
    val type = when {
      recurrence != null -> "recurringCreditTransfer"
      else -> "scheduledCreditTransfer"
    }

    val data = JsonApiRequestModel(
      type = type,
      attributes = CreatePaymentRequest(
        amount = AmountData.fromAmount(amount),
        description = description,
        creditor = CreditorData.fromCreditor(creditor),
        debtor = DebtorData.fromDebtor(debtor),
        executionDate = executionOn?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
        recurrence = recurrence?.let { RecurrenceData.fromRecurrence(it) },
        clientReference = customerReference,
        doVerificationOfPayee = doVerificationOfPayee,
        sepaMessageId = sepaMessageId?.value
      )
    )

    return when {
      recurrence != null -> this@PaymentRepository.paymentApiService.updateRecurringCreditTransfer(
        paymentId = id.value,
        createPaymentRequest = data
      )
      else -> this@PaymentRepository.paymentApiService.updateScheduledCreditTransfer(
        paymentId = id.value,
        createPaymentRequest = data
      )
    }.map { it.attributes.toPayment(it.id) }
  }

  /**
   * Sends only the decision's response under the JSON:API type vopAcceptance and maps the reply
   * with its resource id.
   */
  override fun updateVerificationOfPayee(
    paymentId: Identifier,
    vopCustomerDecision: VerificationOfPayeeCustomerDecision
  ): Single<UpdateVerificationOfPayee> =
    this.paymentApiService.patchVerificationOfPayee(
      paymentId.value,
      JsonApiRequestModel(
        type = "vopAcceptance",
        attributes = PatchVerificationOfPayeeRequest(
          vopResponse = vopCustomerDecision.response
        )
      )
    ).map { it.attributes.toUpdateSingleSepaCreditTransfer(it.id) }

  /**
   * A standing order is cancelled through the recurring endpoint and anything else through the
   * scheduled endpoint. Both calls pass the payment id and the account id.
   */
  override fun cancelPayment(
    paymentId: Identifier,
    accountId: Identifier,
    isStandingOrder: Boolean
  ): Completable =
    when {
      isStandingOrder -> this@PaymentRepository.paymentApiService.cancelRecurringCreditTransfer(
        paymentId = paymentId.value,
        accountId = accountId.value
      )
      else -> this@PaymentRepository.paymentApiService.cancelScheduledCreditTransfer(
        paymentId = paymentId.value,
        accountId = accountId.value
      )
    }

  /**
   * The one-parameter overload that the three-parameter getPayment calls in its else branch;
   * overload resolution picks this version, so that call does not recurse.
   */
  private fun getPayment(id: Identifier): Single<Payment> =
    this.paymentApiService.getSepaCreditTransfer(id.value).map { it.attributes.toPayment(it.id) }

  /**
   * Public but outside PaymentService; fetches a single scheduled transfer by id.
   */
  fun getScheduledPayment(id: Identifier): Single<Payment> =
    this.paymentApiService.getScheduledCreditTransfer(id.value)
      .map { it.attributes.toPayment(it.id) }

  fun getRecurringPayment(id: Identifier): Single<Payment> =
    this.paymentApiService.getRecurringCreditTransfer(id.value)
      .map { it.attributes.toPayment(it.id) }
}
