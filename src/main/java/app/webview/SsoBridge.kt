package app.webview

import android.webkit.JavascriptInterface

/**
 * Bridge used for communication between the webapp and the app.
 */
interface SsoBridge {

    /**
     * Called by the webapp when the raffle should be dismissed.
     */
    @JavascriptInterface
    fun onDismissRaffle()
}
