package deposit.api

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.solleren.internal.model.CreateDepositResponse
import com.solvevia.banking.api.solleren.internal.model.DepositData
import com.solvevia.banking.api.solleren.internal.model.DepositLimitData
import com.solvevia.banking.api.solleren.internal.model.DepositRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit service for deposits
 */
interface DepositApi {

    /**
     * Create a deposit
     *
     * @param createDeposit   Deposit information
     * @return Deposit details or error
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("deposits")
    fun createDeposit(
        @Body createDeposit: JsonApiRequestModel<DepositRequest>
    ): Single<JsonApiModel<CreateDepositResponse>>

    /**
     * Try to obtain deposit limits
     *
     * @return Deposit limits or error
     */
    @GET("deposits/limits")
    fun getDepositLimits(): Single<JsonApiModel<DepositLimitData>>

    /**
     * Get the pending deposits
     *
     * @return Pending deposit data
     */
    @GET("deposits/pending")
    fun getPendingDeposits(): Observable<JsonApiModel<DepositData>>

    /**
     * Get the result of a deposit
     *
     * @param depositId Deposit ID
     * @return Deposit details or error
     */
    @GET("deposits/{depositId}")
    fun getDeposit(
        @Path("depositId") depositId: String
    ): Single<JsonApiModel<DepositData>>

    /**
     * Delete a cash-in-shop deposit
     *
     * @param depositId Deposit ID
     * @return Complete or error
     */
    @PATCH("deposits/{depositId}")
    fun deleteDeposit(
        @Path("depositId") depositId: String
    ): Completable

    /**
     * Factory kept on the interface so callers only need a configured Retrofit instance to obtain
     * the service.
     */
    companion object {
        /**
         * Creates a DepositApi
         *
         * @param retrofit Retrofit instance to use
         * @return DepositApi instance
         */
        fun create(retrofit: Retrofit): DepositApi {
            // Retrofit generates the implementation from the annotations above. Relative paths
            // such as "deposits/limits" resolve against the base URL of the given instance, and
            // the Single, Observable and Completable return types need an RxJava 3 call adapter
            // registered on it, otherwise calls fail.
            return retrofit.create(DepositApi::class.java)
        }
    }
}
