/*
 * Declares the card endpoints as a Retrofit interface, which the companion's create turns into a
 * working client. Every method returns an RxJava Single, so no request goes out until something
 * subscribes, and each subscription sends its own request. The Retrofit passed in must carry an
 * RxJava3 call adapter and a converter for the JSON:API wrapper models. The relative paths resolve
 * against its base URL. Calls with a body declare the JSON:API media type in a header; the GET
 * calls set no Content-Type.
 */
package banking.card.api

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRelationshipModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.card.internal.model.ActivateCreditCardRequestData
import com.solvevia.banking.api.card.internal.model.CardResponse
import com.solvevia.banking.api.card.internal.model.CategoryControlData
import com.solvevia.banking.api.card.internal.model.CountryControlData
import com.solvevia.banking.api.card.internal.model.CredentialLookupRequestData
import com.solvevia.banking.api.card.internal.model.CredentialLookupResponse
import com.solvevia.banking.api.card.internal.model.CredentialLookupUpdateRequestData
import com.solvevia.banking.api.card.internal.model.CredentialLookupUpdateResponse
import com.solvevia.banking.api.card.internal.model.RelationshipsData
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 *  The retrofit api service for performing network calls on cards resource.
 **/
internal interface CardApiService {

    /**
     * Both ids fill path segments, so a credential lookup is always addressed under its card; the
     * reply pairs the lookup data with its relationships.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("cards/{cardId}/credential-lookup/{credentialLookupId}")
    fun updateCredentialLookup(@Path("cardId") cardId: String,
                               @Path("credentialLookupId") credentialLookupId: String,
                               @Body body: JsonApiRequestModel<CredentialLookupUpdateRequestData>)
            : Single<JsonApiRelationshipModel<CredentialLookupUpdateResponse, RelationshipsData>>

    /**
     * Posts to the card's lookup collection with no lookup id, unlike the PATCH above, which needs
     * one.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("cards/{cardId}/credential-lookup")
    fun createCredentialLookup(@Path("cardId") cardId: String,
                               @Body body: JsonApiRequestModel<CredentialLookupRequestData>)
            : Single<JsonApiRelationshipModel<CredentialLookupResponse, RelationshipsData>>

    @GET("cards/{cardId}/blocks/country-controls")
    fun getCountryControls(@Path("cardId") cardId: String)
            : Single<List<JsonApiModel<CountryControlData>>>

    /**
     * Retrofit leaves a null portfolio filter out of the URL, while the type filter is non-null
     * and is always sent.
     */
    @GET("cards")
    fun getCards(@Query("filter[portfolio]") filter: String?,
                 @Query("filter[type]") typeFilter: String)
            : Single<List<JsonApiRelationshipModel<CardResponse, RelationshipsData>>>

    /**
     * The whole list goes out as one body and the reply is also a list; the country-controls PATCH
     * below works the same way.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("cards/{cardId}/blocks/category-controls")
    fun updateCategoryControls(@Path("cardId") cardId: String,
                               @Body body: List<JsonApiRequestModel<CategoryControlData>>)
            : Single<List<JsonApiModel<CategoryControlData>>>

    /**
     * Patches the card resource itself and returns the same card-with-relationships shape that
     * getCards lists.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("cards/{cardId}")
    fun updateCard(@Path("cardId") cardId: String,
                   @Body body: JsonApiRequestModel<ActivateCreditCardRequestData>)
            : Single<JsonApiRelationshipModel<CardResponse, RelationshipsData>>

    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("cards/{cardId}/blocks/country-controls")
    fun updateCountryControls(@Path("cardId") cardId: String,
                              @Body body: List<JsonApiRequestModel<CountryControlData>>)
            : Single<List<JsonApiModel<CountryControlData>>>

    @GET("cards/{cardId}/blocks/category-controls")
    fun getCategoryControls(@Path("cardId") cardId: String)
            : Single<List<JsonApiModel<CategoryControlData>>>

    companion object CardApiServiceFactory {

        // Retrofit builds a proxy here and checks each method against the adapter and converters
        // only when that method is first called.
        fun create(retrofit: Retrofit): CardApiService = retrofit.create(CardApiService::class.java)
    }
}
