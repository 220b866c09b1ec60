/*
 * Implements LegacyOrderBookService on top of LegacyOrderBookApi. Each call unwraps the document's
 * data list, maps every response element to its domain model, and gathers the results back into a
 * Single list.
 */
package app.broker.orderbook

import app.broker.LegacyOrderBookService
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.core.model.common.Identifier

internal class LegacyOrderBookRepository(private val legacyOrderBookApiService: LegacyOrderBookApi) : LegacyOrderBookService {

    /**
     * Switching to Observable lets flatMapIterable emit entries one by one; a null data field
     * yields an empty list, and toList keeps the response order.
     */
    override fun getOrderBook(accountId: Identifier): I_2<List<OrderBookEntry>> {
        return legacyOrderBookApiService.getOrderBook(accountId.value)
            .toObservable()
            .flatMapIterable(OrderBookEntriesExtractor)
            .map(OrderBookEntryMapper)
            .toList()
    }

    /**
     * Same pipeline as getOrderBook, and a failed request surfaces as the Single's error.
     */
    override fun getAutomaticInvestmentPlans(accountId: Identifier): I_2<List<AutomaticInvestmentPlan>> {
        return legacyOrderBookApiService.getAutomaticInvestmentPlans(accountId.value)
            .toObservable()
            .flatMapIterable(AutomaticInvestmentPlansExtractor)
            .map(AutomaticInvestmentPlanMapper)
            .toList()
    }

}
