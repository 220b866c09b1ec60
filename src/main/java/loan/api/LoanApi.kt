/*
 * Retrofit endpoints fetch the loan list and one loan's details by id, each returned as an RxJava
 * Single wrapping JsonApiModel responses; createLoanApi builds the implementation from a
 * configured Retrofit.
 */
package loan.api

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.loans.internal.model.LoanDataResponse
import com.solvevia.banking.api.loans.internal.model.LoanDetailsResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

internal interface LoanApi {
    @GET("loans")
    fun getLoans(): I_2<List<JsonApiModel<LoanDataResponse>>>

    @GET("loans/{id}")
    fun getLoanDetails(@Path("id") loanId: String): I_2<JsonApiModel<LoanDetailsResponse>>

    companion object {
        fun createLoanApi(retrofit: Retrofit): LoanApi = retrofit.create(LoanApi::class.java)
    }
}
