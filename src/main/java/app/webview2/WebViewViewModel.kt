/*
 * Decides, once and during construction, what the web view should load, and reports the outcome of
 * saving PDFs. For the WebBanking SSO method, init builds cookies from the current token with
 * buildSsoData, then builds a rewritten URL with buildUrl, and publishes either the resulting
 * state or an error. Any other method publishes the given url unchanged. Page state goes out
 * through the webViewData StateFlow. PDF save results go separately through resultLiveData, and
 * the savePdf subscription is registered with addTo.
 */
package app.webview2

import logging.Logger
import android.net.Uri
import app.ads.SdkInitializer
import app.base.DisposableViewModel
import app.base.Resource
import app.coreapi.TokenManager
import app.log.TrackingDispatcher
import app.product.SessionTokenStore
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.tracking2.TrackingKey
import app.tracking2.TrackingKeyReporter
import app.webview.WebViewHelper
import app.webview.toUrlPairs
import app.webview3.WebBankingSsoToken
import app.webview3.WebViewEffect
import app.webview3.WebViewState
import banking.card.details.CardDetails
import com.solvevia.banking.base.web.webview.WebBankingSsoException
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.base.web.webview.model.WebViewParameters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import garvotia.DataUriSaver
import java.net.URL

class WebViewViewModel(
    private val url: String,
    private val ssoMethod: WebSsoMethod?,
    private val parameters: WebViewParameters?,
    private val webDASessionSavingUseCase: SessionTokenStore,
    private val writePdfFromDataUriUseCase: DataUriSaver,
    private val tokenManager: TokenManager,
    private val schedulerProvider: SchedulerProvider,
    private val trackingManager: TrackingKeyReporter,
    private val sasManager: SdkInitializer,
    private val appConfig: CardDetails,
) : DisposableViewModel() {

    /**
     * This holds Resource.Loading until init runs, and both branches of init replace it before the
     * constructor returns.
     */
    private val webViewDataState = MutableStateFlow<Resource<WebViewState>>(Resource.Loading)
    private val webViewDataFlow = webViewDataState.asStateFlow()

    private val resultEvent = SingleLiveEvent<WebViewEffect>()
    val resultLiveData: androidx.lifecycle.LiveData<WebViewEffect> = resultEvent

    val webViewData: StateFlow<Resource<WebViewState>>
        get() = webViewDataFlow

    init {
        // A null ssoMethod takes the plain path. There, saveSession is true only when parameters
        // exist and set it.
        if (ssoMethod == WebSsoMethod.WebBanking) startSso() else {
            setWebViewData(
                WebViewState(this.url,
                    parameters?.saveSession == true,
                    referFriendsDTO = parameters?.referFriendsDTO
                )
            )
        }
    }

    private fun buildUrl(): String {
        var url = appConfig.firstName + URL(this.url).file

        if (parameters?.saveSession == true) {
            url += sessionIdParam()
        }

        val queryParameters = WebViewHelper.urlParamsToMap(parameters?.urlParams)
        if (!queryParameters.isNullOrEmpty()) {
            url = WebViewHelper.appendQueryParameters(url, queryParameters)
        }

        // A non-null result from resolveUrl replaces url. A null result only logs and keeps the
        // url as it was.
        sasManager.resolveUrl(url)
            ?.let { url = it }
            ?: Logger.log("SASCollector.getInstance().getDecoratedWebSessionURL is null")

        // Wrap the URL in the SSO redirect unless it already is one
        return if (!url.contains("/sso/app?url=")) {
            WebViewHelper.toSsoUrl(url)
        } else {
            url
        }
    }

    /**
     * Returns null when the id token or device secret is blank, when url is blank, or when the
     * expiry is missing. startSso turns that null into a WebBankingSsoException. All cookies share
     * the token expiry and the host of the rebuilt URL. checkNotNull throws IllegalStateException
     * if that host is null.
     */
    private fun buildSsoData(): WebBankingSsoToken? {
        val idToken = tokenManager.token?.idToken
        val deviceSecret = tokenManager.token?.deviceSecret
        val idTokenExpiresAt = tokenManager.token?.idTokenExpiresAt
        return if (idToken.isNullOrBlank() ||
            deviceSecret.isNullOrBlank() ||
            url.isBlank() ||
            idTokenExpiresAt == null
        ) null else {
            val ssoUrl = URL(appConfig.firstName + URL(url).file)
            val urlWithDomain = WebViewHelper.getBaseUrl(ssoUrl)
            val idTokenCookie = WebViewHelper.buildCookie(
                appConfig.limitLabel, idToken,
                idTokenExpiresAt, checkNotNull(ssoUrl.host) { "wrong host" }
            )
            val clientIdCookie = WebViewHelper.buildCookie(
                appConfig.accountName, deviceSecret,
                idTokenExpiresAt, checkNotNull(ssoUrl.host) { "wrong host" }
            )
            // Each entry of parameters.cookies becomes one cookie named by its key. Without a
            // cookies map the list is empty.
            val dynamicCookies = parameters?.cookies
                ?.map { WebViewHelper.buildCookie(it.key, it.value, idTokenExpiresAt, checkNotNull(ssoUrl.host) { "wrong host" }) }
                ?: listOf()
            WebBankingSsoToken(
                idTokenCookie,
                clientIdCookie,
                dynamicCookies,
                urlWithDomain
            )
        }
    }

    /**
     * Yields "" when no session id is stored, so buildUrl appends nothing.
     */
    private fun sessionIdParam(): String = webDASessionSavingUseCase
        .sessionId
        ?.let { "&session-id=$it" }
        ?: ""

    /**
     * buildSsoData runs first, so buildUrl is only called when the token data is complete.
     */
    private fun startSso() {
        val ssoData = buildSsoData()
        if (ssoData != null) {
            val url = buildUrl()
            val urlParameters = ssoData.toUrlPairs()
            val headers = WebViewHelper.headersToMap(parameters?.headers)
            val saveSession = parameters?.saveSession == true
            val referFriendsDTO = parameters?.referFriendsDTO
            setWebViewData(WebViewState(
                url,
                saveSession,
                headers, urlParameters, referFriendsDTO
            ))
        } else {
            setError(WebBankingSsoException())
        }
    }

    /**
     * This is the error callback of savePdf. It tracks the error and then posts a failure effect,
     * so the page state is left untouched.
     */
    private fun emitError(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        resultEvent.value = WebViewEffect.PdfFileSaveFailureEffect(throwable)
    }

    private fun emitPdfUri(pdfUri: Uri) {
        resultEvent.value = WebViewEffect.PdfFileSaveSuccessEffect(pdfUri)
    }

    private fun setWebViewData(data: WebViewState) {
        webViewDataState.update {
            Resource.Success(data)
        }
    }

    /**
     * A WebBankingSsoException, raised by startSso when token data is missing, skips the ssoError
     * key report. It is still sent to TrackingDispatcher and published as the page state.
     */
    private fun setError(error: Throwable) {
        if (error !is WebBankingSsoException) trackingManager
            .report(TrackingKey.ssoError)
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
        webViewDataState.value = Resource.Error(error)
    }

    /**
     * This depends only on the SSO method and on appConfig.secondaryName and appConfig.nickname
     * both being non-blank. It does not look at token availability.
     */
    fun isWebBankingSso() = ssoMethod == WebSsoMethod.WebBanking
            && !appConfig.secondaryName.isNullOrBlank()
            && !appConfig.nickname.isNullOrBlank()

    fun savePdf(dataUri: String, fileName: String?) {
        writePdfFromDataUriUseCase.save(dataUri, fileName)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(this::emitPdfUri, this::emitError)
            .addTo()
    }

    /**
     * This instance reads the store only during construction, so a session saved here cannot
     * change the URL it has already built.
     */
    fun saveSession(sessionId: String) {
        webDASessionSavingUseCase.saveSession(sessionId)
    }
}
