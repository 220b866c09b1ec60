/*
 * Caches whole lists of credit card transactions keyed by card Id, so one store entry holds all
 * transactions for one card. fetchOne fills an entry on a cache miss. fetchTransactions queries a
 * date range directly and leaves the store untouched.
 */
package app.banking.cache

import app.card.api.CardServices
import app.cache.TransactionCache
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.card.model.Transaction
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate

class CardTransactionCache(
    private val cardApi: CardServices,
    private val store: TransactionCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Id, List<Transaction>>(
    store, schedulerProvider
) {

    override fun fetchAll(): Single<List<List<Transaction>>> {
        throw IllegalStateException("Not implemented")
    }

    override fun keyOf(value: List<Transaction>): Id {
        throw IllegalStateException("Not implemented")
    }

    override fun fetchOne(key: Id): Single<List<Transaction>> {
        return cardApi.cardTransactionsService.getCreditCardTransactions(key)
    }

    /**
     * Delegates to store.clear(); it fetches nothing itself.
     */
    fun refresh() {
        store.clear()
    }

    /**
     * Null start or end dates are passed on to the service unchanged.
     */
    fun fetchTransactions(
        id: Id,
        startDate: LocalDate?,
        endDate: LocalDate?
    ): Single<List<Transaction>> {
        return cardApi.cardTransactionsService.getCreditCardTransactions(
            id,
            startDate,
            endDate
        )
    }

}
