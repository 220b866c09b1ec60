/*
 * Builds a LoansApi around one LoanRepositoryImpl over a LoanApi created from the config's
 * Retrofit client.
 */
package app.loans

import app.coreapi.HttpServices
import app.loans.repository.LoansRepository
import loan.api.LoanApi

/**
 * Gives access to the loan service.
 */
interface LoansApi {
    fun getLoanService(): LoansRepository
}

object LoansApiFactory {
    fun create(config: LoansApiConfig, httpServices: HttpServices): LoansApi {
        // Each getLoanService call on the result returns this same instance.
        val service = LoanRepositoryImpl(LoanApi.createLoanApi(LoansRetrofitProvider(httpServices, config).retrofit))
        return object : LoansApi {
            override fun getLoanService(): LoansRepository = service
        }
    }
}
