/*
 * Declares the Retrofit endpoints of the brokerage backend, each returning an RxJava Single that
 * emits one parsed response or an error. Reads such as quotes, accounts, portfolio, listings,
 * statuses, ex-ante data and instruments use GET, and writes use POST. Orders and automatic
 * investment plans each have validation, change, cancellation and instruction endpoints. The
 * instruction calls take only an account id and an order or plan id, with no body. Every relative
 * path resolves against the base URL of the Retrofit instance passed to create.
 */
package app.broker2

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.AipCancellationRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.AipChangeRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.AutomaticInvestmentPlanValidationRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.ChangeOrderRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.OrderCancellationRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.OrderInitiationRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.OrderRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.AccountResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.AutomaticInvestmentPlanInstructionResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.AutomaticInvestmentPlanStatusResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.AutomaticInvestmentPlanValidationResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.ExAnteAutomaticInvestmentPlanResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.ExAnteResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.InstrumentDetailsResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.ListingsResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.OrderInitiationResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.OrderInstructionResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.OrderInstructionStatusResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.OrderResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.PortfolioResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.QuoteResponse
import com.undabot.izzy.models.JsonDocument as JsonApiDocument
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface LegacyBrokerApi {

    /**
     * Returns a list of quotes for one ISIN. A null marketId makes Retrofit leave the query
     * parameter out, so the backend's default market applies.
     */
    @GET("quotes/{isin}")
    fun getQuote(
        @Path("isin") isin: String,
        @Query("marketId") marketId: String?
    ) : Single<JsonApiDocument<List<QuoteResponse>>>

    /**
     * Takes no parameters and returns every brokerage account as a list inside a JSON:API
     * document.
     */
    @GET("brokerage-accounts")
    fun getBrokerageAccounts() : Single<JsonApiDocument<List<AccountResponse>>>

    @GET("brokerage-accounts/{brokerage-account-id}")
    fun getAccount(
        @Path("brokerage-account-id") accountId: String
    ) : Single<JsonApiDocument<AccountResponse>>

    /**
     * A null fields value is left out of the URL, so the full portfolio is requested.
     */
    @GET("brokerage-accounts/{brokerage-account-id}/portfolio")
    fun getPortfolio(
        @Path("brokerage-account-id") accountId: String,
        @Query("fields") fields: String?
    ) : Single<JsonApiDocument<PortfolioResponse>>

    /**
     * The instrument identifier and side must be non-null and are always sent, while include is
     * added only when it is non-null.
     */
    @GET("brokerage-accounts/{brokerage-account-id}/orders/listings")
    fun getListings(
        @Path("brokerage-account-id") accountId: String,
        @Query("instrumentIdentifier") instrumentIdentifier: String,
        @Query("side") side: String,
        @Query("include") include: String?
    ) : Single<JsonApiDocument<ListingsResponse>>

    /**
     * Reads the status of one order, addressed by both the account id and the order id.
     */
    @GET("brokerage-accounts/{brokerage-account-id}/orders/{order-id}")
    fun getOrderStatus(
        @Path("brokerage-account-id") accountId: String,
        @Path("order-id") orderId: String
    ) : Single<JsonApiDocument<OrderInstructionStatusResponse>>

    /**
     * The ex-ante response for an existing order, keyed the same way as getOrderStatus.
     */
    @GET("brokerage-accounts/{brokerage-account-id}/orders/{order-id}/ex-ante")
    fun getOrderExAnte(
        @Path("brokerage-account-id") accountId: String,
        @Path("order-id") orderId: String
    ) : Single<JsonApiDocument<ExAnteResponse>>

    /**
     * The plan counterpart of getOrderExAnte, keyed by the plan id instead of the order id.
     */
    @GET("brokerage-accounts/{brokerage-account-id}/automatic-investment-plans/{aip-id}/ex-ante")
    fun getAipExAnte(
        @Path("brokerage-account-id") accountId: String,
        @Path("aip-id") aipId: String
    ) : Single<JsonApiDocument<ExAnteAutomaticInvestmentPlanResponse>>

    /**
     * The Content-Type header marks the body as JSON:API. This endpoint returns the same
     * validation response type as validateAip.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("brokerage-accounts/{brokerage-account-id}/automatic-investment-plans/change")
    fun changeAip(
            @Path("brokerage-account-id") accountId: String,
            @Body validationRequest: JsonApiRequestModel<AipChangeRequest>
    ) : Single<JsonApiDocument<AutomaticInvestmentPlanValidationResponse>>

    /**
     * Sends the plan data for validation. No plan id appears in the path, so everything the server
     * needs travels in the body.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("brokerage-accounts/{brokerage-account-id}/automatic-investment-plans/validation")
    fun validateAip(
            @Path("brokerage-account-id") accountId: String,
            @Body validationRequest: JsonApiRequestModel<AutomaticInvestmentPlanValidationRequest>
    ) : Single<JsonApiDocument<AutomaticInvestmentPlanValidationResponse>>

    /**
     * Unlike the other POSTs for plans, this one sends no body and sets no Content-Type header.
     */
    @POST("brokerage-accounts/{brokerage-account-id}/automatic-investment-plans/{aip-id}/instruction")
    fun submitAipInstruction(
            @Path("brokerage-account-id") accountId: String,
            @Path("aip-id") aipId: String
    ) : Single<JsonApiDocument<AutomaticInvestmentPlanInstructionResponse>>

    /**
     * The only endpoint wrapped in JsonApiModel instead of JsonApiDocument, so the configured
     * converter must handle that type too.
     */
    @GET("brokerage-accounts/{brokerage-account-id}/automatic-investment-plans/{aip-id}")
    fun getAip(
            @Path("brokerage-account-id") accountId: String,
            @Path("aip-id") aipId: String) : Single<JsonApiModel<AutomaticInvestmentPlanStatusResponse>>

    /**
     * Cancellation answers with an instruction response rather than a validation response.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("brokerage-accounts/{brokerage-account-id}/automatic-investment-plans/cancellation")
    fun cancelAip(
            @Path("brokerage-account-id") accountId: String,
            @Body aipCancellationRequest: JsonApiRequestModel<AipCancellationRequest>
    ) : Single<JsonApiDocument<AutomaticInvestmentPlanInstructionResponse>>

    /**
     * The order id appears in the path and the order data in the body. initiateOrder, by contrast,
     * takes no order id.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("brokerage-accounts/{brokerage-account-id}/orders/{order-id}/validation")
    fun validateOrder(
        @Path("brokerage-account-id") accountId: String,
        @Path("order-id") orderId: String,
        @Body orderRequest: JsonApiRequestModel<OrderRequest>
    ) : Single<JsonApiDocument<OrderResponse>>

    /**
     * Creates a new order from the request body. The response type is specific to initiation.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("brokerage-accounts/{brokerage-account-id}/orders/initiation")
    fun initiateOrder(
            @Path("brokerage-account-id") accountId: String,
            @Body orderInitiationRequest: JsonApiRequestModel<OrderInitiationRequest>
    ) : Single<JsonApiDocument<OrderInitiationResponse>>

    /**
     * Returns the same OrderResponse type as validateOrder.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("brokerage-accounts/{brokerage-account-id}/orders/change")
    fun changeOrder(
        @Path("brokerage-account-id") accountId: String,
        @Body orderRequest: JsonApiRequestModel<ChangeOrderRequest>
    ) : Single<JsonApiDocument<OrderResponse>>

    /**
     * Returns the same instruction response type as submitOrderInstruction.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("brokerage-accounts/{brokerage-account-id}/orders/cancellation")
    fun cancelOrder(
            @Path("brokerage-account-id") accountId: String,
            @Body orderCancellationRequest: JsonApiRequestModel<OrderCancellationRequest>
    ) : Single<JsonApiDocument<OrderInstructionResponse>>

    /**
     * Like submitAipInstruction, it takes no body and relies only on the two path ids.
     */
    @POST("brokerage-accounts/{brokerage-account-id}/orders/{order-id}/instruction")
    fun submitOrderInstruction(
        @Path("brokerage-account-id") accountId: String,
        @Path("order-id") orderId: String
    ) : Single<JsonApiDocument<OrderInstructionResponse>>

    /**
     * A null expand is omitted from the query.
     */
    @GET("instruments/{identifier}")
    fun getInstrumentDetails(
        @Path("identifier") instrumentIdentifier: String,
        @Query("expand") expand: String?
    ) : Single<JsonApiDocument<InstrumentDetailsResponse>>

    companion object Companion {
        // Retrofit builds an implementation of this interface from the annotations above.
        fun create(retrofit: Retrofit) : LegacyBrokerApi = retrofit.create(LegacyBrokerApi::class.java)
    }
}
