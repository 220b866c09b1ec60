/*
 * Declares the HTTP endpoints for listing and activating offers, recording link visits, reading
 * cashback history and profile, and registering or unregistering for a campaign. Each call returns
 * an RxJava Single or Completable that performs the request when subscribed. Every call sends an
 * x-device-type header that defaults to android. createApi builds the working implementation from
 * a configured Retrofit instance.
 */
package cashback.api

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiPagingModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.dralavan.internal.model.CashbackHistoryResponse
import com.solvevia.banking.api.dralavan.internal.model.CashbackProfileResponse
import com.solvevia.banking.api.dralavan.internal.model.LinkVisitRequest
import com.solvevia.banking.api.dralavan.internal.model.LinkVisitResponse
import com.solvevia.banking.api.dralavan.internal.model.OfferActivationRequest
import com.solvevia.banking.api.dralavan.internal.model.OfferActivationResponse
import com.solvevia.banking.api.dralavan.internal.model.OfferResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OfferApi {

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null. A list of offer
     * classes becomes one repeated class parameter per entry. Page number and page size are sent
     * as strings.
     */
    @GET(value = "offers")
    fun getOffers(
        @Header(value = "x-device-type") deviceType: String = "android",
        @Query(value = "class") offerClasses: List<String>?,
        @Query(value = "isActivated") activated: Boolean?,
        @Query(value = "markAsSeen") markAsSeen: String = "auto",
        @Query(value = "pageNumber") pageNumber: String?,
        @Query(value = "pageSize") pageSize: String?,
    ): Single<JsonApiPagingModel<OfferResponse>>

    /**
     * The offer id fills the path segment, and the request body is wrapped in JsonApiRequestModel.
     */
    @POST(value = "offers/{offerId}/activate")
    fun activateOffer(
        @Header(value = "x-device-type") deviceType: String = "android",
        @Path(value = "offerId") offerId: String,
        @Body offerActivationRequest: JsonApiRequestModel<OfferActivationRequest>,
    ): Single<JsonApiModel<OfferActivationResponse>>

    /**
     * This call is shaped like activateOffer, with the same path id and wrapped body, but it posts
     * to the visit-link endpoint.
     */
    @POST(value = "offers/{offerId}/visit-link")
    fun visitLink(
        @Header(value = "x-device-type") deviceType: String = "android",
        @Path(value = "offerId") offerId: String,
        @Body linkVisitRequest: JsonApiRequestModel<LinkVisitRequest>,
    ): Single<JsonApiModel<LinkVisitResponse>>

    /**
     * Apart from the device header, this call sends no query parameters and no body.
     */
    @GET(value = "offers/cashback/history")
    fun getHistory(
        @Header(value = "x-device-type") deviceType: String = "android",
    ): Single<JsonApiModel<CashbackHistoryResponse>>

    /**
     * This call shares its path and campaignType query with unregister and differs only in HTTP
     * method. The Completable reports only success or error, with no response body.
     */
    @POST(value = "registration")
    fun register(
        @Header(value = "x-device-type") deviceType: String = "android",
        @Query(value = "campaignType") campaignType: String = "cashback",
    ): Completable

    /**
     * This call removes the registration that register creates for the same campaignType.
     */
    @DELETE(value = "registration")
    fun unregister(
        @Header(value = "x-device-type") deviceType: String = "android",
        @Query(value = "campaignType") campaignType: String = "cashback",
    ): Completable

    @GET(value = "cashback-profile")
    fun getCashbackProfile(
        @Header(value = "x-device-type") deviceType: String = "android",
    ): Single<JsonApiModel<CashbackProfileResponse>>

    companion object {
        // The reified retrofit2 create extension infers the service type from the return type.
        // Relative paths resolve against the Retrofit base URL.
        fun createApi(retrofit: Retrofit): OfferApi = retrofit.create()
    }
}
