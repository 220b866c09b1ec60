/*
 * Declares the Retrofit endpoints of the digital agent backend; I_2 and b_2 are import aliases for
 * RxJava 3 Single and Completable. Reads return a Single of JsonApiModel, requests send a
 * JsonApiRequestModel body, and events and feedback only report completion.
 */
package renbetec.api

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.renbetec.internal.model.AccessResponse
import com.solvevia.banking.renbetec.internal.model.ConversationsResponse
import com.solvevia.banking.renbetec.internal.model.EventRequest
import com.solvevia.banking.renbetec.internal.model.FeedbackRequest
import com.solvevia.banking.renbetec.internal.model.SuggestionsResponse
import com.solvevia.banking.renbetec.internal.model.SummaryRequest
import com.solvevia.banking.renbetec.internal.model.SummaryResponse
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface DigitalAgentApi {

    @POST("summary")
    fun postSummary(@Body request: JsonApiRequestModel<SummaryRequest>): I_2<JsonApiModel<SummaryResponse>>

    @POST("events")
    fun postEvent(@Body request: JsonApiRequestModel<EventRequest>): b_2

    @GET("access-request")
    fun fetchAccessRequest(): I_2<JsonApiModel<AccessResponse>>

    @GET("suggestions")
    fun fetchSuggestions(
        @Query("query") query: String,
    ): I_2<JsonApiModel<SuggestionsResponse>>

    /**
     * Retrofit URL-encodes sessionId into the path because encoded is not set, so a value with
     * slashes stays one segment.
     */
    @GET("conversations/{session_id}")
    fun fetchConversations(
        @Path("session_id") sessionId: String,
    ): I_2<JsonApiModel<ConversationsResponse>>

    @POST("feedback")
    fun postFeedback(@Body request: JsonApiRequestModel<FeedbackRequest>): b_2

    companion object ApiFactory {
        /**
         * Single and Completable returns need an RxJava 3 call adapter on the given Retrofit,
         * whose base URL prefixes these relative paths.
         */
        fun createApi(retrofit: Retrofit): DigitalAgentApi = retrofit.create(DigitalAgentApi::class.java)
    }
}
