/*
 * Hosts a Compose web view in a navigation fragment and turns its events into native actions. The
 * view model is built from the navigation arguments: URL, SSO method and parameters. Each event
 * arrives in onWebViewAction. PDF links open PdfPreviewActivity directly, and document-storage
 * downloads forward cookie and user-agent headers. Data-URI PDFs are saved by the view model,
 * whose effect comes back through resultLiveData to handleUiEvent. File-chooser requests launch a
 * system picker, whose result goes back to the same client factory that renders the web view.
 * Session cookies and web storage are wiped when the view is destroyed.
 */
package com.solvevia.banking.base.web.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.log.TrackingDispatcher
import app.screen.composeFragmentView
import app.snackbar.AppSnackbar
import app.web.compose.WebView
import app.webview.WebViewClientFactory
import app.webview2.WebViewFragmentArgs
import webviewscreen.WebViewToolbar
import app.webview2.WebViewViewModel
import app.webview3.WebViewEvent as WebViewAction
import app.webview3.WebViewEffect
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import com.solvevia.banking.base.file.pdfpreview.model.UrlHeader
import com.solvevia.banking.base.file.pdfpreview.view.PdfPreviewActivity
import resources.CodeConstants
import resources.ProductIconResources
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * This Fragment use statically defined arguments.
 * Please, use [WebViewFragmentArgs] to pass information whenever using this Fragment
 */
class WebViewFragment : BaseNavigationFragment() {

    /**
     * Navigation arguments; createParametersFor reads them when the view model is first created.
     */
    private val webViewModel: WebViewFragmentArgs by navArgs()
    /**
     * Client factory resolved from Koin on first use. The same instance is given to the WebView
     * and receives the file-chooser outcome, so both sides talk to one object.
     */
    private val pdfViewModel : WebViewClientFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ getKoin().get<WebViewClientFactory>()}
    /**
     * Registered as a field initializer so registration happens before the fragment reaches
     * STARTED, as the Activity Result API requires.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            captureIntentResult(it)
        }
    /**
     * Created lazily on first access, with constructor parameters taken from the navigation
     * arguments.
     */
    private val viewModel by viewModel<WebViewViewModel>(
        parameters = { createParametersFor() }
    )

    /**
     * Routes view-model effects, such as PDF save results, to handleUiEvent; null values are
     * skipped.
     */
    override fun onPostViewsReady() {
        observeNonNull(viewModel.resultLiveData) { handleUiEvent(it) }
    }

    /**
     * The web view state is collected with lifecycle awareness, so recomposition follows
     * viewModel.webViewData only while the lifecycle is active.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeFragmentView(
            requireContext(),
            WebViewToolbar.title(),
            ProductIconResources.navigationIcon,
            ::onToolbarNavigateBack,
        ) { paddingValues, _ ->
            val webViewData = viewModel.webViewData.collectAsStateWithLifecycle().value
            // The SSO flag decides whether the WebView handles its own errors.
            val supportWebBankingSso = viewModel.isWebBankingSso()
            WebView(webViewClientFactory = pdfViewModel, paddingValues = paddingValues, webViewState = webViewData, handlesErrors = supportWebBankingSso) {
                onWebViewAction(it)
            }
        }
    }

    /**
     * Clearing runs before super so that session cookies and all web storage are removed whenever
     * the view is torn down.
     */
    override fun onDestroyView() {
        clearCookies()
        super.onDestroyView()
    }

    /**
     * Every path ends in exactly one call, either completeFileChooser or cancelFileChooser, so the
     * factory's pending chooser request is always settled.
     */
    private fun captureIntentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing URI on RESULT_OK cancels the chooser, as does any other result code.
            val uri = result.data?.data.let {
                it ?: run {
                    pdfViewModel.cancelFileChooser()
                    return
                }
            }
            pdfViewModel.completeFileChooser(uri)
        } else {
            pdfViewModel.cancelFileChooser()
        }
    }

    private fun clearCookies() {
        CookieManager.getInstance().removeSessionCookies(null)
        WebStorage.getInstance().deleteAllData()
    }

    /**
     * Takes the text after the first "filename=", or the whole header if that marker is absent,
     * then URL-decodes it. For example, "attachment; filename=report%20a.pdf" gives "report
     * a.pdf".
     */
    private fun parseFileName(contentDisposition: String) : String?{
        val response = contentDisposition.split("filename=").let { it.getOrNull(1) ?: contentDisposition }
        val decodedResponse = try {
            URLDecoder.decode(response, StandardCharsets.UTF_8.name())
        } catch (e: IllegalArgumentException) {
            response
        }
        // A blank result becomes null, so no file name is passed on.
        return decodedResponse.ifBlank { null }
    }

    private fun openPdfPreview(url: String, pdfDownloadSource: PdfDownloadSource, urlHeaders : Array<UrlHeader>? = null, fileName : String? = null){
        // When the fragment is detached, activity is null and nothing is started.
        activity?.let { fragmentActivity : FragmentActivity ->
            startActivity(PdfPreviewActivity.createIntent(fragmentActivity, pdfDownloadSource, url, urlHeaders, fileName))
        }
    }

    private fun handleUiEvent(event: WebViewEffect) = when (event) {
        is WebViewEffect.PdfFileSaveSuccessEffect -> openLocalPdf(event.uri)
        is WebViewEffect.PdfFileSaveFailureEffect -> showDownloadError()
    }

    /**
     * A data-URI PDF is not opened here; the view model saves it, and the outcome returns later as
     * a WebViewEffect.
     */
    private fun onWebViewAction(webViewAction: WebViewAction) = when (webViewAction){
        is WebViewAction.ShowPdfFromUrl ->  openPdfFromUrl(webViewAction.url)
        is WebViewAction.ShowPdfFromDocumentStorage -> downloadPdf(webViewAction.url, webViewAction.userAgent, webViewAction.contentDisposition)
        is WebViewAction.ShowPdfFromDataUri -> viewModel.savePdf(webViewAction.dataUri, parseFileName(webViewAction.contentDisposition))
        is WebViewAction.ShowFileChooser -> openDocumentPicker()
        is WebViewAction.SessionIdCallbackResult -> viewModel.saveSession(webViewAction.result)
        is WebViewAction.DismissRaffle -> onToolbarNavigateBack()
    }

    private fun showDownloadError() {
        showMessage(getString(CodeConstants.pdfDownloadError), AppSnackbar.Style.ERROR)
    }

    private fun openDocumentPicker() {
        // setAction replaces ACTION_OPEN_DOCUMENT_TREE, so the launched intent is
        // ACTION_GET_CONTENT for any MIME type.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).setType("*/*").setAction(Intent.ACTION_GET_CONTENT)
        intentLauncher.launch(intent)
    }

    private fun downloadPdf(url : String?, userAgent : String?, contentDisposition : String){
        try {
            // A null or blank URL throws IllegalStateException, which the catch below turns into a
            // tracked error and a snackbar. Past this check, url is smart-cast to non-null.
            check(!url.isNullOrBlank()) {
                "Illegal value for PDF url: $url"
            }
            val cookieManager = CookieManager.getInstance()
            val cookie = cookieManager?.getCookie(url)
            // Headers are sent only when a cookie exists for the URL. Without one the array is
            // empty, so the User-Agent is omitted too; a null userAgent is sent as an empty
            // string.
            val headerArrays = cookie?.let { cookieValue ->
                val headerArray = mutableListOf<UrlHeader>()
                headerArray.add(UrlHeader("User-Agent", userAgent.orEmpty()))
                headerArray.add(UrlHeader("cookie", cookieValue))
                headerArray.toTypedArray()
            } ?: arrayOf()
            openPdfPreview(url, PdfDownloadSource.DOCUMENT_STORAGE_API, headerArrays, parseFileName(contentDisposition))
        } catch (e: Exception) {
            // Any failure, including the check above, is reported without a tag and shown to the
            // user.
            TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, e))
            showDownloadError()
        }
    }

    private fun openLocalPdf(localUri : Uri){
        openPdfPreview(localUri.toString(),  PdfDownloadSource.PDF_LOCAL_URI)
    }

    private fun openPdfFromUrl(url : String){
        // The name is everything after the last slash, so "host/docs/a.pdf" gives "a.pdf". With no
        // slash, the index is -1+1=0 and the whole URL is used.
        val fileName = url.substring(url.lastIndexOf("/")+1)
        activity?.let { fragmentActivity : FragmentActivity ->
            startActivity(PdfPreviewActivity.createIntent(fragmentActivity, PdfDownloadSource.PDF_FILE_URL, url, fileName = fileName))
        }
    }

    private fun createParametersFor(): ParametersHolder {
        // Passed in this order: URL, SSO method, parameters; the view model's definition receives
        // them in this order.
        return parametersOf(webViewModel.url, webViewModel.webSsoMethod, webViewModel.parameters)
    }

    companion object
}
