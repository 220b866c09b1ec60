/*
 * Declares per-account reads of order book entries and of automatic investment plans, each emitted
 * once as a list through an RxJava Single.
 */
package app.broker

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.core.model.common.Identifier

interface LegacyOrderBookService {
    fun getOrderBook(
        accountId: Identifier
    ): I_2<List<OrderBookEntry>>

    fun getAutomaticInvestmentPlans(
        accountId: Identifier
    ): I_2<List<AutomaticInvestmentPlan>>
}
