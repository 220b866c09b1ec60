/*
 * Adapts the investment plan response conversion into a stateless RxJava Function, so
 * LegacyOrderBookRepository can pass it directly to map for each plan.
 */
package app.broker.orderbook

import com.solvevia.banking.api.broker.internal.legacyorderbook.model.response.AutomaticInvestmentPlanResponse
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import io.reactivex.rxjava3.functions.Function as o_2
internal object AutomaticInvestmentPlanMapper :
    o_2<AutomaticInvestmentPlanResponse, AutomaticInvestmentPlan> {
    override fun apply(it: AutomaticInvestmentPlanResponse) = it.toAutomaticInvestmentPlan()
}
