/*
 * Callbacks for one server-sent-events stream, free of OkHttp types.
 */
package app.telraria

interface SseListener {
    fun onOpen()
    fun onEvent(eventType: String?, data: String)
    fun onClose()
    fun onError(throwable: Throwable)
}
