/*
 * Fetches one account's scheduled transfers and caches them in ScheduledTransfersStore through
 * AbstractCache, keyed by account id. The SEPA scheduling flag decides the source: the SEPA
 * scheduled-transfer service when it is on, the generic payments list when it is off. Either way
 * the list is wrapped with the requested account id.
 */
package app.orders

import app.banking.cache.AbstractCache
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.payment2.PaymentServiceProvider
import app.scheduling.SchedulerProvider
import app.sepa.SepaCreditTransferApi
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.orders.domain.TransfersResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class ScheduledTransfersRepository(private val paymentApi: PaymentServiceProvider,
                                   private val sepaCreditTransfer: SepaCreditTransferApi,
                                   scheduledTransfersStore: ScheduledTransfersStore,
                                   schedulerProvider: SchedulerProvider,
                                   private val featureToggleService: FeatureFlags) :
        AbstractCache<Id, TransfersResponse>(scheduledTransfersStore, schedulerProvider) {

  override fun fetchAll(): Single<List<TransfersResponse>> = throw IllegalStateException("Not implemented")
  override fun fetchOne(key: Id): Single<TransfersResponse> {
    // The flag is read on each fetch, so switching it changes the source from the next fetch
    // onward.
    val transfersRequest = if (featureToggleService.isEnabled(FeatureToggle.SEPA_SCHEDULED_RECURRING_ORDERS)) {
      sepaCreditTransfer.service.getScheduledCreditTransfers(key)
    } else {
      paymentApi.paymentService.getPayments(key)
    }
    // Both sources yield a list of Payment, so a single mapper serves both.
    return transfersRequest.map(TransfersResponseMapper(key))
  }

  private class TransfersResponseMapper(private val accountId: Id) : Function<List<Payment>, TransfersResponse> {
    override fun apply(t: List<Payment>) = TransfersResponse(accountId, t)
  }

  /**
   * Returns the account id that fetchOne stored, keeping cache keys consistent.
   */
  override fun keyOf(value: TransfersResponse): Id = value.accountId
}
