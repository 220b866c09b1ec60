/*
 * Exposes one account's order book list from a shared loader, with clear and refresh passing
 * straight through to it.
 */
package app.broker.orders

import broker.service.OrderBookListLoader
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Observable

class OrderBookProvider(private val orderBookRepository: OrderBookListLoader) {
    fun clear() {
        orderBookRepository.refresh()
    }

    fun getOrderBook(accountId: Id): Observable<List<OrderBookEntry>> = orderBookRepository.observeOne(accountId)

    /**
     * Flattens each emitted list and keeps entries whose summary order reference number equals
     * orderId, so no match emits nothing and each new list emits the match again.
     */
    fun getOrderBookEntry(accountId: Id, orderId: String): Observable<OrderBookEntry> =
        orderBookRepository.observeOne(accountId)
            .flatMapIterable { it }
            .filter { entry -> entry.summary.orderReferenceNumber == orderId }

    fun refresh(accountId: Id, delayInMs: Long) {
        orderBookRepository.update(accountId, delayInMs)
    }
}
