/*
 * Adapts OkHttp's EventSourceListener to SseListener, drops the EventSource, id and Response
 * arguments, and skips data that starts with a colon.
 */
package app.telraria

import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

internal class SseEventBridge(private val listener: SseListener) : EventSourceListener() {

    override fun onOpen(eventSource: EventSource, response: Response) {
        listener.onOpen()
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        if (data.trim().startsWith(":")) return
        listener.onEvent(type, data)
    }

    override fun onClosed(eventSource: EventSource) {
        listener.onClose()
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        // OkHttp may report a failure without a throwable, so a generic exception takes its place
        // and onError always receives a non-null value.
        listener.onError(t ?: Exception("Unknown SSE error"))
    }
}
