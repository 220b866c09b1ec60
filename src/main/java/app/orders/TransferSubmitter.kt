/*
 * Cancels a pending transfer and picks the backend from two flags. When isInstantOrder is true,
 * the call goes to the SEPA service, recurring or scheduled; when it is false, the payment
 * service's cancelPayment receives the recurring flag instead.
 */
package app.orders

import app.payment2.PaymentServiceProvider
import app.sepa.SepaCreditTransferApi
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Completable
import java.util.Locale

class TransferSubmitter(
  private val paymentApi: PaymentServiceProvider,
  private val sepaCreditTransfer: SepaCreditTransferApi,
) {

  fun submit(paymentId: Id, accountId: Id, isRecurringTransfer: Boolean, isInstantOrder: Boolean): Completable {
    return if (isInstantOrder) {
      createRequest(paymentId, accountId, isRecurringTransfer)
    } else {
      paymentApi.paymentService.cancelPayment(paymentId, accountId, isRecurringTransfer)
    }
  }

  private fun createRequest(paymentId: Id, accountId: Id, isRecurringTransfer: Boolean): Completable {
    return if (isRecurringTransfer) {
      // The device's default language code is sent with the request; both SEPA cancel calls send
      // it the same way.
      sepaCreditTransfer.service.cancelRecurringCreditTransfer(paymentId, accountId, Locale.getDefault().language)
    } else {
      sepaCreditTransfer.service.cancelScheduledCreditTransfer(paymentId, accountId, Locale.getDefault().language)
    }
  }
}
