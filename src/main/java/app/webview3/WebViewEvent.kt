package app.webview3

import compose.Keep

/** Container of events to inform the web view internal view state to react differently. */
sealed interface WebViewEvent {
    @Keep
    data class SessionIdCallbackResult(val result: String) : WebViewEvent
    @Keep
    data class ShowPdfFromDataUri(val dataUri: String, val contentDisposition: String) :
        WebViewEvent
    /**
     * Unlike ShowPdfFromUrl, this variant also carries userAgent and contentDisposition alongside
     * the url.
     */
    @Keep
    data class ShowPdfFromDocumentStorage(
        val url: String,
        val userAgent: String,
        val contentDisposition: String
    ) : WebViewEvent
    @Keep
    data class ShowPdfFromUrl(val url: String) : WebViewEvent

    /**
     * Events without payload are singletons.
     */
    @Keep
    data object ShowFileChooser : WebViewEvent
    @Keep
    data object DismissRaffle : WebViewEvent
}
