package app.loans.repository

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanData
import com.solvevia.banking.api.loans.model.LoanDetails
import io.reactivex.rxjava3.core.Single

/**
 * The customer's loans as the loan service returns them.
 */
interface LoansRepository {
    fun getLoans(): Single<List<LoanData>>

    fun getLoanDetails(loanId: Id): Single<LoanDetails>
}
