/*
 * Declares Retrofit endpoints for confirming consents and fetching consent requests. Each returns
 * a Single that emits the parsed response or signals the request's error. Both POST calls share
 * one path and a JSON:API content type; one sends a list of confirm requests, the other a single
 * request.
 */
package consent.api

import com.undabot.izzy.models.JsonDocument as f_2
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.belrivex.internal.model.BaseConsentResponse
import com.solvevia.banking.api.belrivex.internal.model.ConfirmConsentRequest
import com.solvevia.banking.api.belrivex.internal.model.ConfirmConsentResponse
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ConsentApi {

    companion object {
        fun create(retrofit: Retrofit): ConsentApi = retrofit.create(ConsentApi::class.java)
    }

    @POST("consents")
    @Headers("Content-Type: application/vnd.api+json")
    fun confirmConsents(
            @Body confirmConsentRequest: List<JsonApiRequestModel<ConfirmConsentRequest>>
    ): I_2<List<JsonApiModel<ConfirmConsentResponse>>>

    @POST("consents")
    @Headers("Content-Type: application/vnd.api+json")
    fun confirmConsent(
            @Body confirmConsentRequest: JsonApiRequestModel<ConfirmConsentRequest>
    ): I_2<JsonApiModel<ConfirmConsentResponse>>

    /**
     * The portfolio string becomes the filter[portfolio] query parameter, and the reply is read as
     * a document holding a list.
     */
    @GET("consent-requests")
    fun fetchConsentRequests(@Query("filter[portfolio]") portfolioFilter: String): I_2<f_2<List<BaseConsentResponse>>>
}
