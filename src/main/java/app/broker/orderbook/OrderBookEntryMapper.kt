/*
 * Wraps the toOrderBookEntry conversion as an RxJava Function, so the repository can map each
 * order book response element to an OrderBookEntry.
 */
package app.broker.orderbook

import com.solvevia.banking.api.broker.internal.legacyorderbook.model.response.OrderBookEntryResponse
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import io.reactivex.rxjava3.functions.Function as o_2
internal object OrderBookEntryMapper : o_2<OrderBookEntryResponse, OrderBookEntry> {

    override fun apply(it: OrderBookEntryResponse): OrderBookEntry {
        return it.toOrderBookEntry()
    }

}
