package app.loans

import app.loans.repository.LoansRepository
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanData
import com.solvevia.banking.api.loans.model.LoanDetails
import loan.api.LoanApi

/**
 * Each loan is built from its attributes plus the id sent beside them in the response.
 */
class LoanRepositoryImpl(
        private val loansApiService: LoanApi
) : LoansRepository {

    // Flattens the response list so each loan is mapped on its own, then collects them again.
    override fun loadLoans(): I_2<List<LoanData>> = loansApiService.loans
            .Q()
            .P { it }
            .Z { it.attributes.toLoanData(it.id) }
            .z0()

    /**
     * The id is unwrapped to its raw value for the API call.
     */
    override fun loadLoanDetails(loanId: Id): I_2<LoanDetails> =
            loansApiService.getLoanDetails(loanId.value)
                    .z { it.attributes.toLoanDetails(it.id) }

}
