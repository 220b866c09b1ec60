/*
 * Hosts an Android WebView inside Compose. The view is configured once in the AndroidView factory,
 * and its URL, headers and cookies are loaded whenever the Resource<WebViewState> becomes Success.
 * File chooser requests, PDF downloads and calls from page scripts through the "Android" bridge
 * are passed to onWebViewAction as WebViewEvent values. The created view is kept in a remembered
 * state holder, so the back handler, the load effect and the disposal step can reach it. After a
 * page finishes, a script either fills a referral form or registers a dismiss listener, and on
 * disposal a sessionStorage value is read back.
 */
package app.web.compose

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.base.Resource
import app.banking.support.isPdfDataUri
import app.loading2.LoadingIndicator
import app.webview.AndroidSsoBridgeImpl as AndroidSsoBridge
import app.webview.WebViewClientFactory
import app.webview3.WebViewEvent
import app.webview3.WebViewState
import com.solvevia.banking.base.domain.ReferFriendsDTO
import org.json.JSONObject

/**
 * The factory runs only once, so later changes to webViewClientFactory, handlesErrors or the
 * onPageFinished choice do not reach the view. Only the load effect reacts to later webViewState
 * changes.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun WebView(
    webViewClientFactory: WebViewClientFactory,
    paddingValues: PaddingValues,
    webViewState: Resource<WebViewState>,
    handlesErrors: Boolean,
    onWebViewAction: (WebViewEvent) -> Unit,
) {
    // Held as state so that assigning the view at the end of the factory triggers recomposition,
    // which then passes the non-null view to WebViewBackHandler.
    val webViewHolder = remember { mutableStateOf<WebView?>(null) }
    var webView by webViewHolder
    // Starts true so the indicator shows before the first page arrives. The client's showLoading
    // callback then updates it for each page.
    var loading by remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()

    // Handle back button
    WebViewBackHandler(webView)

    // Load URL when webViewState changes
    LaunchedEffect(webViewState, webViewHolder) {
        // Loading and error states do nothing here. If webView is still null, the loadUrl calls
        // are skipped, but the cookies are still written.
        if (webViewState is Resource.Success) {
            val data = webViewState.value
            val cookieManager = CookieManager.getInstance()
            // CookieManager is process-wide, so these cookies apply to every WebView. Each pair is
            // a URL and the cookie string to set for it.
            if (data.cookies != null && cookieManager != null) {
                cookieManager.setAcceptCookie(true)
                data.cookies.forEach { cookie ->
                    cookieManager.setCookie(cookie.first, cookie.second)
                }
                cookieManager.setAcceptThirdPartyCookies(webView, true)
            }
            if (data.headers != null) {
                webView?.loadUrl(data.url, data.headers)
            } else {
                webView?.loadUrl(data.url)
            }
        }
    }

    // Dispose effect: save consent id for current context
    DisposableEffect(Unit) {
        // Because the key is Unit, dispose sees webViewState from the first composition. webView
        // is read through the state holder, so it is the current view.
        object : DisposableEffectResult {
            override fun dispose() {
                if (webViewState is Resource.Success && webViewState.value.saveSession) {
                    // The read is asynchronous, so the result reaches onWebViewAction after
                    // disposal has already returned.
                    loadConsentId(webView, onWebViewAction)
                }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                    // Writes the shared loading state that decides whether LoadingIndicator is
                    // drawn below.
                    val onPageStarted: (Boolean) -> Unit = { loading = it }
                    // onPageFinished is chosen once. A referral DTO selects form filling, any
                    // other Success selects the raffle listener, and a non-Success state at
                    // factory time passes null.
                    webViewClient = webViewClientFactory.createWebViewClient(
                        isBasicAuthNeeded = handlesErrors,
                        showLoading = onPageStarted,
                        onPageFinished = if (webViewState is Resource.Success && webViewState.value.referFriendsDTO != null) {
                            {
                                // webView is read when the callback fires, and by then it holds
                                // this view.
                                fillReferFriendForm(webView, webViewState.value.referFriendsDTO)
                            }
                        } else {
                            if (webViewState is Resource.Success) {
                                {
                                    registerRaffleDismissListener(webView)
                                }
                            } else {
                                null
                            }
                        },
                    )
                    webChromeClient = webViewClientFactory.createChromeClient(
                        showFileChooser = {
                            onWebViewAction(WebViewEvent.ShowFileChooser)
                        },
                    )
                    // evaluateJavascript, the injected scripts and the bridge all need JavaScript.
                    // DOM storage is needed for the sessionStorage read in loadConsentId.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Every load goes to the network instead of the HTTP cache.
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    settings.useWideViewPort = false
                    isVerticalScrollBarEnabled = true
                    isHorizontalScrollBarEnabled = false
                    setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
                        if (mimeType == "application/pdf") {
                            if (url.endsWith(".pdf")) {
                                // URL download
                                onWebViewAction(WebViewEvent.ShowPdfFromUrl(url))
                            } else if (url.isPdfDataUri()) {
                                // Encoded blob
                                onWebViewAction(
                                    WebViewEvent.ShowPdfFromDataUri(
                                        // Use URL from browser to extract Base64 data
                                        url,
                                        contentDisposition,
                                    ),
                                )
                            } else {
                                // Use document storage provider
                                onWebViewAction(
                                    WebViewEvent.ShowPdfFromDocumentStorage(
                                        url,
                                        userAgent,
                                        contentDisposition,
                                    ),
                                )
                            }
                        }
                    }
                    // Exposes the bridge to page scripts as window.Android.
                    // registerRaffleDismissListener relies on this name.
                    addJavascriptInterface(AndroidSsoBridge(onWebViewAction, coroutineScope), "Android")

                    // Assigned last, so the state holder only ever receives a fully configured
                    // view.
                    webView = this
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .imePadding(),
        )
        if (loading) {
            LoadingIndicator()
        }
    }
}

/**
 * Back presses go to the WebView history first. With no history left, loading becomes false, which
 * disables this handler and recomposes. The SideEffect then re-dispatches the back press to the
 * next registered callback. While webView is null, the press is consumed and does nothing.
 */
@Composable
private fun WebViewBackHandler(webView: WebView?) {
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    var loading by remember { mutableStateOf(true) }

    BackHandler(enabled = loading) {
        webView?.let {
            if (it.canGoBack()) {
                it.goBack()
            } else {
                loading = false
            }
        }
    }
    SideEffect {
        if (!loading) {
            // The handler is disabled by now, so this dispatch passes on to the next callback
            // instead of returning here.
            backDispatcher?.onBackPressed()
        }
    }
}

/**
 * evaluateJavascript delivers the result JSON-encoded. A stored string arrives wrapped in quotes,
 * and a missing item arrives as the text null.
 */
private fun loadConsentId(webView: WebView?, onWebViewAction: (WebViewEvent) -> Unit) {
    // Function to evaluate JavaScript to get consent ID
    fun evaluateConsentId() {
        webView?.evaluateJavascript(
            "(function() { return sessionStorage.getItem(\"cb-con-id\"); })();",
        ) { result ->
            onWebViewAction(WebViewEvent.SessionIdCallbackResult(result))
        }
    }

    evaluateConsentId()
}

/**
 * Sets three input fields and fires a change event on each, so page scripts see the values. If the
 * fields are not in the DOM yet, it retries every 100 ms up to 10 times, which is about one
 * second, and then stops without reporting anything.
 */
private fun fillReferFriendForm(webView: WebView?, referFriendsDTO: ReferFriendsDTO?) {
    // A null DTO leaves the page untouched.
    referFriendsDTO?.let { dto ->
        // Values are inserted as quoted JSON string literals so quotes in them cannot break the script
        webView?.evaluateJavascript(
            """
                function fillInput(retries = 10, delay = 100) {
                    var firstName = document.getElementById('empfehler_vorname');
                    var lastName = document.getElementById('empfehler_nachname');
                    var email = document.getElementById('empfehler_email');

                    if (firstName && lastName && email) {
                        var event = new Event('change');
                        
                        firstName.value = ${JSONObject.quote(dto.firstName)};
                        firstName.dispatchEvent(event); 
                         
                        lastName.value = ${JSONObject.quote(dto.lastName)};
                        lastName.dispatchEvent(event); 
                         
                        email.value = ${JSONObject.quote(dto.email)};
                        email.dispatchEvent(event); 
                         
                        console.log('Input filled successfully.');
                    } else if (retries > 0) {
                        setTimeout(() => fillInput(retries - 1, delay), delay);
                    }
                }
                fillInput();
            """.trimIndent(),
        ) { result -> }
    }
}

/**
 * A window flag guards against adding the listener twice if onPageFinished fires again on the same
 * document. A new document gets a fresh window, so each page registers once.
 */
private fun registerRaffleDismissListener(webView: WebView?) {
    webView?.evaluateJavascript(
        """if (!window.__raffleListenerRegistered) {
    window.addEventListener("DISMISS_RAFFLE", (event) => {
        // Call Android method when modal is dismissed
        Android.onDismissRaffle();
    });
    window.__raffleListenerRegistered = true;
}""",
    ) { result -> }
}
