/*
 * Builds and starts the POST that opens a query's server-sent-events stream, and SseEventBridge
 * relays OkHttp's callbacks to the given SseListener. It also remembers the last connection it
 * opened, so cancel() can stop it.
 */
package app.telraria

import app.renbetec.DigitalAgentApiConfig
import app.mivarex.DigitalAgentClient
import com.solvevia.banking.renbetec.internal.model.UserQueryRequest
import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources

class SseClient(
    private val digitalAgentApiConfig: DigitalAgentApiConfig,
    private val httpClientProvider: DigitalAgentClient
) {
    /**
     * Holds only the most recent connection. Each connect overwrites it, so earlier connections
     * can be reached only through the handles that connect returned.
     */
    private var eventSource: EventSource? = null

    fun cancel() {
        eventSource?.cancel()
        eventSource = null
    }

    fun connect(
        listener: SseListener,
        userIP: String,
        message: String,
        sessionId: String?,
        fromSession: String?,
        context: String?
    ): EventSource {
        // Appends one "user-query" segment to the base URL. toHttpUrl throws
        // IllegalArgumentException if the base URL is not a valid http or https URL.
        val url = digitalAgentApiConfig.baseUrl.toHttpUrl().newBuilder().addPathSegment("user-query").build()
        val payload = UserQueryRequest.create(message, sessionId, fromSession, context)
        val jsonBody = Gson().toJson(payload)
        val requestBody = jsonBody.toRequestBody("application/json".toMediaType())
        // The client is obtained from createIpClient with the caller's userIP on every connect.
        val client = httpClientProvider.createIpClient(userIP)
        val request = Request.Builder()
            .url(url)
            .header("Accept", "text/event-stream")
            .header("Content-Type", "application/json")
            .post(requestBody)
            .build()
        // The request starts immediately. Listener callbacks then arrive on OkHttp threads, not
        // the caller's thread. The connection is returned so that the caller can cancel this one.
        return EventSources.createFactory(client).newEventSource(request, SseEventBridge(listener)).also { eventSource = it }
    }
}
