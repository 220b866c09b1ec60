/*
 * Feeds AbstractCache with loans that are fetched as one full list from the loan service and keyed
 * by loan id. Single loans cannot be fetched by key, and loan details go straight to the service
 * without touching the store.
 */
package app.banking.cache

import app.cache.LoanDataCache
import app.loans.LoansApi
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.loans.model.LoanData
import com.solvevia.banking.api.loans.model.LoanDetails
import io.reactivex.rxjava3.core.Single

class LoanRepository(
    private val loansApi: LoansApi,
    loanStore: LoanDataCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Identifier, LoanData>(
    store = loanStore,
    schedulerProvider = schedulerProvider
) {
    override fun keyOf(value: LoanData): Identifier {
        return value.id
    }

    /**
     * Returns a failed Single instead of throwing, so the error reaches subscribers.
     */
    override fun fetchOne(key: Identifier): Single<LoanData> {
        return Single.error(Exception("Invalid call"))
    }

    override fun fetchAll(): Single<List<LoanData>> =
        loansApi.getLoanService().getLoans()

    fun getLoanDetails(id: Identifier): Single<LoanDetails> =
        loansApi.getLoanService().getLoanDetails(id)
}
