package app.webview

import androidx.compose.runtime.internal.StabilityInferred as z_2
import android.webkit.JavascriptInterface
import app.webview3.WebViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles events coming from the web view. Its methods are exposed to JavaScript, and each event is
 * passed on to [onWebViewAction] in a coroutine launched in [scope].
 */
@z_2(parameters = 0)
internal class AndroidSsoBridgeImpl(
    val onWebViewAction: (WebViewEvent) -> Unit,
    private val scope: CoroutineScope
) : SsoBridge {

    /**
     * Without this annotation the method is not visible to JavaScript on API 17 and later.
     */
    @JavascriptInterface
    override fun onDismissRaffle() {
        // JavaScript calls this on a WebView background thread, so the event is launched in scope
        // instead of being invoked directly.
        scope.launch(Dispatchers.Main) { onWebViewAction.invoke(WebViewEvent.DismissRaffle) }
    }
}
