/*
 * Exposes one account's automatic investment plan lists from a shared loader, with clear and
 * refresh passing straight through to it.
 */
package app.broker.orders

import broker.service.AutomaticInvestmentPlanListLoader
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Observable

class AutomaticInvestmentPlanProvider(
    private val investmentPlansRepository: AutomaticInvestmentPlanListLoader
) {
    fun clear() {
        investmentPlansRepository.refresh()
    }

    /**
     * Flattens each emitted list and keeps only plans whose id equals aipId, so an unknown id
     * emits nothing and each new list emits the match again.
     */
    fun getPlan(accountId: Id, aipId: Id): Observable<AutomaticInvestmentPlan> =
        investmentPlansRepository.observeOne(accountId)
            .flatMapIterable { it }
            .filter { it.id == aipId }

    fun getPlans(accountId: Id): Observable<List<AutomaticInvestmentPlan>> =
        investmentPlansRepository.observeOne(accountId)

    fun refresh(accountId: Id, delayInMs: Long) {
        investmentPlansRepository.update(accountId, delayInMs)
    }
}
