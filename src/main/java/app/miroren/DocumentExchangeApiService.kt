/*
 * Retrofit interface that POSTs a statement-of-charges request wrapped in a JSON API request model
 * and returns a Completable that emits no value. create() builds the implementation from a
 * configured Retrofit instance.
 */
package app.miroren

import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Completable
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.documentexchange.internal.model.StatementOfChargesRequest
import retrofit2.Retrofit

interface DocumentExchangeApiService {
    companion object {
        fun create(retrofit: Retrofit): DocumentExchangeApiService =
            retrofit.create(DocumentExchangeApiService::class.java)
    }

    @POST("statements-of-charges")
    fun postStatementOfCharges(@Body statementOfChargesRequest: JsonApiRequestModel<StatementOfChargesRequest>): Completable
}
