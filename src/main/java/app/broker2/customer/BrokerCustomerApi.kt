/*
 * Declares the Retrofit endpoint for the broker customer's red-case checks and builds its
 * implementation from a Retrofit instance.
 */
package app.broker2.customer

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.broker.model.brokercustomer.RedCaseChecks
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.GET

/**
 * The broker's customer endpoints.
 */
interface BrokerCustomerApi {

    /**
     * The relative path resolves against the Retrofit instance's base URL.
     */
    @GET("red-case-checks")
    fun getRedCaseChecks(): Single<JsonApiModel<RedCaseChecks>>

    companion object {
        fun create(retrofit: Retrofit): BrokerCustomerApi = retrofit.create(BrokerCustomerApi::class.java)
    }
}
