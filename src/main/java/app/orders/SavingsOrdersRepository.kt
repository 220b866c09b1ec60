/*
 * Loads one account's savings orders through the account service and caches them through
 * AbstractCache in SavingsOrdersStore, keyed by account id. Creating or deleting an order calls
 * the service and then calls the inherited update for the debtor account.
 */
package app.orders

import app.account.AccountServiceProvider
import app.banking.cache.AbstractCache
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.account.model.CreateSavingsOrder
import com.solvevia.banking.api.account.model.SavingsOrder
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.orders.domain.SavingsOrdersResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class SavingsOrdersRepository(
    private val accountApi: AccountServiceProvider,
    savingsOrdersStore: SavingsOrdersStore,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Id, SavingsOrdersResponse>(savingsOrdersStore, schedulerProvider) {

  override fun fetchAll(): Single<List<SavingsOrdersResponse>> = throw IllegalStateException("Not implemented")

  override fun fetchOne(key: Id): Single<SavingsOrdersResponse> {
    // The requested key is stored as the response's accountId, so keyOf later returns the same
    // key.
    return accountApi.accountService.getSavingsOrders(key).map(SavingsOrdersResponseMapper(key))
  }

  fun createSavingsOrder(debtorAccountId: Id, creditorAccountId: Id, dayOfMonthlyExecution: Int, amountToRemain: Amount):
          Single<CreateSavingsOrder> {
    return accountApi.accountService.createSavingsOrder(debtorAccountId, creditorAccountId, dayOfMonthlyExecution, amountToRemain)
        .doOnSuccess { update(debtorAccountId) }
  }

  fun deleteSavingsOrder(savingOrderId: Id, debtorAccountId: Id): Completable =
      accountApi.accountService.deleteSavingsOrder(savingOrderId).doOnComplete { update(debtorAccountId) }

  /**
   * Pairs the fetched list with its account id, because the service returns only the bare list.
   */
  private class SavingsOrdersResponseMapper(private val accountId: Id) : Function<List<SavingsOrder>, SavingsOrdersResponse> {
    override fun apply(t: List<SavingsOrder>) = SavingsOrdersResponse(accountId, t)
  }

  /**
   * This must agree with the key used in fetchOne, or cached entries would be filed under the
   * wrong account.
   */
  override fun keyOf(value: SavingsOrdersResponse): Id = value.accountId
}
