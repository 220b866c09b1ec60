/*
 * Shows a postbox document as a PDF on top of the shared base preview screen. Its title comes from
 * navigation arguments and it supplies its own view model. It reacts to two base callbacks: a link
 * tapped in the document, and the preview becoming ready.
 */
package com.solvevia.banking.postbox.screens.pdfpreview

import app.documents.preview.PostboxDocumentPdfPreviewFragmentArgs as DocumentPdfPreviewArgs
import app.documents.preview.PdfPreviewViewModel
import app.webview.WebViewHelper
import banking.card.details.CardDetails as SsoHelper
import app.files.PdfFileWriter as FileHelper
import com.solvevia.banking.base.file.pdfpreview.view.BasePdfPreviewFragment
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.navigation.fragment.navArgs

internal class PostboxDocumentPdfPreviewFragment : BasePdfPreviewFragment() {

    private val args: DocumentPdfPreviewArgs by navArgs()
    private val ssoHelper: SsoHelper by inject()
    private val fileHelper: FileHelper by inject()
    /**
     * The view model is scoped to this fragment, and getViewModel hands the base screen this same
     * instance.
     */
    private val presenter: PdfPreviewViewModel by viewModel()

    override fun getToolbarTitle(): String = args.title

    override fun getViewModel(): PdfPreviewViewModel = presenter

    /**
     * If the host check fails, the tap does nothing and the user gets no feedback.
     */
    override fun onFileUriSelected(uriString: String) {
        // Only links to the app's own hosts are opened in the web view
        if (WebViewHelper.isAppHost(ssoHelper, uriString)) {
            navigateTo(PdfPreviewDirections.toWebView(uriString, WebSsoMethod.WebBanking))
        }
    }

    /**
     * Read state is set from this callback rather than on creation, so it depends on when the base
     * screen reports the preview ready.
     */
    override fun onPdfPreviewReady() {
        getViewModel().markDocumentAsRead()
    }
}
