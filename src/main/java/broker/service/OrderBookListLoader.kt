/*
 * Caches each account's order book entries through AbstractCache, keyed by account identifier.
 * orderBookStore is the backing store and the legacy order book service is the source. fetchOne is
 * the loading path, and refresh empties the store.
 */
package broker.service

import app.broker.BrokerServices
import app.brokerdata.OrderBookEntryCache
import app.banking.cache.AbstractCache
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Single
import app.scheduling.SchedulerProvider

class OrderBookListLoader(
    private val brokerApi: BrokerServices,
    private val orderBookStore: OrderBookEntryCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Identifier, List<OrderBookEntry>>(orderBookStore, schedulerProvider) {

    /**
     * The key is the account identifier and is passed unchanged to getOrderBook.
     */
    override fun fetchOne(key: Identifier): Single<List<OrderBookEntry>> {
        return brokerApi.legacyOrderBookService.getOrderBook(key)
    }

    override fun fetchAll(): Single<List<List<OrderBookEntry>>> {
        error("Not implemented")
    }

    override fun keyOf(value: List<OrderBookEntry>): Identifier {
        error("Not implemented")
    }

    /**
     * Clears orderBookStore without a key, so cached entries for every account are dropped
     * together.
     */
    fun refresh() {
        orderBookStore.clear()
    }
}
