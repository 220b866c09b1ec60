/*
 * Adapts the loans HTTP API to LoansRepository by turning each response element's attributes and
 * id into domain LoanData or LoanDetails. Both methods return RxJava Singles (imported as I_2), so
 * the request runs only when the caller subscribes.
 */
package app.loans

import app.loans.repository.LoansRepository
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanData
import com.solvevia.banking.api.loans.model.LoanDetails
import loan.api.LoanApi

class LoanRepositoryImpl internal constructor(
        private val loansApiService: LoanApi
) : LoansRepository {

    // Flattens the response list so each loan is mapped on its own, then collects them again.
    override fun getLoans(): I_2<List<LoanData>> = loansApiService.getLoans()
            .toObservable()
            .flatMapIterable { it }
            .map { it.attributes.toLoanData(it.id) }
            .toList()

    /**
     * A single response needs no flattening. The Id wrapper is unwrapped to its value for the
     * call, and any API error passes through the Single unmapped.
     */
    override fun getLoanDetails(loanId: Id): I_2<LoanDetails> =
            loansApiService.getLoanDetails(loanId.value)
                    .map { it.attributes.toLoanDetails(it.id) }

}
