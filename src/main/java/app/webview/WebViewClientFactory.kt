/*
 * Builds the WebChromeClient and WebViewClient for a web view and keeps the one pending
 * file-chooser callback they share. The chrome client stores the page's callback and asks the
 * caller to show a picker. The caller then calls completeFileChooser with the chosen file or
 * cancelFileChooser, and either one answers the stored callback once and clears it. The web view
 * client passes page start and finish events to the given callbacks and can answer HTTP auth
 * requests from appConfig.
 */
package app.webview

import androidx.compose.runtime.internal.StabilityInferred as z_2
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import banking.card.details.CardDetails

/**
 * Factory for creating and configuring the Web View Chrome and Client
 */
@z_2(parameters = 0)
internal class WebViewClientFactory(private val appConfig: CardDetails) {

    /**
     * Holds at most one pending request at a time, and is null while no chooser is open.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    fun cancelFileChooser() {
        // Passing null tells the page that no file was chosen.
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = null
    }

    fun completeFileChooser(fileUri: Uri) {
        fileChooserCallback?.onReceiveValue(arrayOf(fileUri))
        fileChooserCallback = null
    }

    /**
     * Creates the [WebChromeClient] that will be used to receive different events from the [WebView].
     */
    fun createChromeClient(showFileChooser: () -> Unit): WebChromeClient {
        return object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Answers any earlier pending request with null before replacing it, so no
                // callback is left without a reply.
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = filePathCallback
                val mimeTypes = fileChooserParams?.acceptTypes
                showFileChooser.invoke()
                // Returning true takes over the request, so the stored callback must later get a
                // value through completeFileChooser or cancelFileChooser.
                return true
            }
        }
    }

    /**
     * Creates the [WebViewClient] that can be used to receive different events from the [WebView].
     */
    fun createWebViewClient(
        isBasicAuthNeeded: Boolean,
        showLoading: (Boolean) -> Unit,
        onPageFinished: (() -> Unit)?
    ): WebViewClient {
        return object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                onPageFinished?.invoke()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                showLoading.invoke(false)
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                // When basic auth is not needed, the default WebViewClient handling applies.
                if (isBasicAuthNeeded) {
                    handler?.proceed(appConfig.secondaryName, appConfig.nickname)
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }
        }
    }
}
