/*
 * Implements DigitalAgentService on top of a Retrofit API and an SseClient. The one-shot calls
 * delegate to the API and map each response's attributes into model types. streamQuery opens a new
 * server-sent-events connection for each subscription. QueryStreamAdapter receives that
 * connection's lines, hands them back to parseResponse and emits the results, and disposing the
 * Observable cancels only that connection.
 */
package app.telraria

import app.renbetec.DigitalAgentService
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.renbetec.internal.model.EventRequest
import com.solvevia.banking.renbetec.internal.model.FeedbackRequest
import com.solvevia.banking.renbetec.internal.model.QueryResponse
import com.solvevia.banking.renbetec.internal.model.QueryResponseAction
import com.solvevia.banking.renbetec.internal.model.QueryResponseActionData
import com.solvevia.banking.renbetec.internal.model.QueryResponseChunk
import com.solvevia.banking.renbetec.internal.model.QueryResponseChunkData
import com.solvevia.banking.renbetec.internal.model.QueryResponseHeader
import com.solvevia.banking.renbetec.internal.model.QueryResponseHeaderData
import com.solvevia.banking.renbetec.internal.model.QueryResponseStatus
import com.solvevia.banking.renbetec.internal.model.QueryResponseStatusData
import com.solvevia.banking.renbetec.internal.model.QueryResponseTrailer
import com.solvevia.banking.renbetec.internal.model.QueryResponseTrailerData
import com.solvevia.banking.renbetec.model.AccessData
import com.solvevia.banking.renbetec.model.ConversationsData
import com.solvevia.banking.renbetec.model.Event
import com.solvevia.banking.renbetec.model.QueryStreamable
import com.solvevia.banking.renbetec.model.SuggestionsData
import com.google.gson.Gson
import com.google.gson.JsonElement
import renbetec.api.DigitalAgentApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import okhttp3.sse.EventSource

internal class DigitalAgentRepository(
    private val digitalAgentApiService: DigitalAgentApi,
    private val sseClient: SseClient,
) : DigitalAgentService {

    /**
     * Only the attributes part of the API response reaches callers. The conversion runs inside
     * map, so an exception thrown while converting reaches the subscriber as an error signal.
     */
    override fun fetchAccessData(): Single<AccessData> = digitalAgentApiService.fetchAccessRequest().map {
        it.attributes.toAccessData()
    }

    override fun fetchSuggestions(query: String): Single<SuggestionsData> =
        digitalAgentApiService.fetchSuggestions(query).map {
            it.attributes.toSuggestionsData()
        }

    override fun fetchConversations(sessionId: String): Single<ConversationsData> =
        digitalAgentApiService.fetchConversations(sessionId).map {
            it.attributes.toConversationsData()
        }

    /**
     * Only the enum name of the event type is sent, wrapped in a JsonApiRequestModel of type
     * "event".
     */
    override fun sendEvent(event: Event): Completable =
        digitalAgentApiService.postEvent(
            JsonApiRequestModel(type = "event", attributes = EventRequest(event.eventType.name))
        )

    /**
     * feedback and comment may be null and are passed unchanged into FeedbackRequest, together
     * with the responseId they refer to.
     */
    override fun sendFeedback(responseId: String, feedback: String?, comment: String?): Completable =
        digitalAgentApiService.postFeedback(
            JsonApiRequestModel(
                type = "feedback", attributes = FeedbackRequest(responseId, feedback, comment)
            )
        )

    /**
     * The Observable is cold: nothing connects until something subscribes, and each subscriber
     * triggers its own call to subscribe and so its own POST.
     */
    override fun streamQuery(
        userIP: String,
        message: String,
        sessionId: String?,
        fromSession: String?,
        context: String?
    ): Observable<QueryStreamable> = Observable.create { subscribe(userIP, message, sessionId, fromSession, context, it) }

    private fun subscribe(
        userIP: String, message: String, sessionId: String?, fromSession: String?, context: String?,
        emitter: ObservableEmitter<QueryStreamable>
    ) {
        // The adapter holds this repository so that it can call parseResponse on each incoming
        // line. The returned EventSource is the handle for this subscription alone.
        val eventSource = sseClient.connect(QueryStreamAdapter(emitter, this), userIP, message, sessionId, fromSession, context)
        // Runs when the subscriber disposes or the emitter terminates, so the HTTP stream closes
        // together with the Rx subscription.
        emitter.setCancellable { unsubscribe(eventSource) }
    }

    /**
     * Cancels the connection that this subscription opened, leaving any other stream running.
     */
    private fun unsubscribe(eventSource: EventSource) {
        eventSource.cancel()
    }

    /**
     * Returns null for comment lines, for non-object JSON and for unknown type values. Malformed
     * JSON or a non-object "data" member throws, and QueryStreamAdapter drops that line. The
     * payload is read twice: first as a tree to find data.type, then into the matching typed
     * wrapper.
     */
    internal fun parseResponse(line: String): QueryResponse? {
        // Lines starting with ':' are SSE comments
        if (line.trim().startsWith(":")) return null
        val gson = Gson()
        // substringAfter returns the whole string when the prefix is missing, so a raw "data:
        // {...}" line and the bare payload that OkHttp delivers parse the same way.
        val data = line.substringAfter("data: ").trim()
        val jsonData = gson.fromJson(data, JsonElement::class.java)
        return if (jsonData != null && jsonData.isJsonObject) {
            // Example: {"data":{"type":"agentResponseChunk",...}} selects the chunk branch, which
            // deserializes the full payload into QueryResponseChunkData and wraps its data field.
            when (jsonData.asJsonObject["data"]?.asJsonObject?.get("type")?.asString) {
                "agentResponseHeader" -> {
                    val header = gson.fromJson(data, QueryResponseHeaderData::class.java)
                    QueryResponseHeader(header.data)
                }
                "agentResponseAction" -> {
                    val action = gson.fromJson(data, QueryResponseActionData::class.java)
                    QueryResponseAction(action.data)
                }
                "agentResponseTrailer" -> {
                    val trailer = gson.fromJson(data, QueryResponseTrailerData::class.java)
                    QueryResponseTrailer(trailer.data)
                }
                "agentResponseChunk" -> {
                    val chunk = gson.fromJson(data, QueryResponseChunkData::class.java)
                    QueryResponseChunk(chunk.data)
                }
                "agentResponseStatus" -> {
                    val status = gson.fromJson(data, QueryResponseStatusData::class.java)
                    QueryResponseStatus(status.data)
                }
                else -> null
            }
        } else null
    }

    companion object
}
