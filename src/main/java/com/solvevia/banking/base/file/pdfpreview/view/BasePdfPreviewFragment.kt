/*
 * Shows a Compose PDF preview whose state, page rendering and actions all come from a view model
 * that each subclass supplies through getViewModel. onCreateView collects the view model's
 * viewState, pageMap and messages flows and routes page loading, link taps and menu clicks back to
 * the view model or to overridable hooks. One-off events, observed from onPostViewsReady, lead to
 * a share chooser, a save flow, toasts or dialogs. Saving takes two steps: StartSavePdfEvent opens
 * the system create-document picker with a suggested filename, and the chosen Uri goes back to the
 * view model's saveDocumentToUri.
 */
package com.solvevia.banking.base.file.pdfpreview.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import menu.MenuItem
import menu.MenuItemType
import app.pdf2.PdfEvent
import app.pdf2.PdfLinkEvent
import pdfpreview.PdfPreviewViewModel
import pdfpreview.view.PdfPreviewScreen
import res.R
import app.screen.composeIntoFragment
import app.banking.support.observeNonNull
import android.util.Size

abstract class BasePdfPreviewFragment : BaseNavigationFragment() {

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val launcher: ActivityResultLauncher<String> = registerForActivityResult(
        OpenPdfDocumentContract()
    ) {
        onDocumentPicked(it)
    }

    abstract fun getViewModel(): PdfPreviewViewModel

    /**
     * Receives the uri string of a tapped link annotation; by default the tap does nothing.
     */
    open fun onFileUriSelected(uriString: String) = Unit

    /**
     * Runs on every PdfPreviewSuccessEvent, before the optional info dialog.
     */
    open fun onPdfPreviewReady() = Unit

    /**
     * Returning null falls back to the generic preview title resource.
     */
    open fun getToolbarTitle(): String? = null

    /**
     * If the fragment has no context, no dialog is shown. Both listeners navigate back, so a
     * rendering error leaves the screen however the dialog is answered.
     */
    private fun showConfirmationDialog() {
        context?.let {
            PickerDialogs.showAlertDialog(
                context = it,
                dialogDTO = DialogDto(
                    messageResource = R.string.error_pdf_rendering_message,
                    positiveButtonResource = R.string.ok,
                    listenerPositive = ::onDialogPositive,
                    listenerNegative = ::onDialogNegative
                )
            )
        }
    }

    private fun onDialogPositive(dialog: DialogInterface) {
        onToolbarNavigateBack()
    }

    private fun onDialogNegative(dialog: DialogInterface) {
        onToolbarNavigateBack()
    }

    private fun handleViewEvent(event: PdfEvent) {
        when (event) {
            is PdfEvent.SharePdfEvent -> sharePdf(event.uri)
            is PdfEvent.StartSavePdfEvent -> {
                launchSaveDocument(event.filename)
            }

            is PdfEvent.SuccessSavePdfEvent -> showSuccessToast()
            is PdfEvent.ErrorSavePdfEvent -> showErrorToast()
            is PdfEvent.PdfPreviewSuccessEvent -> {
                onPdfPreviewReady()
                if (event.showInfoDialog) {
                    showInfoDialog()
                }
            }

            is PdfEvent.PdfPreviewErrorEvent -> {
                showConfirmationDialog()
            }
        }
    }

    private fun launchSaveDocument(filename: String) {
        launcher.launch(filename)
    }

    /**
     * FLAG_GRANT_READ_URI_PERMISSION lets the app picked in the chooser read the content Uri
     * passed as EXTRA_STREAM.
     */
    private fun sharePdf(uri: Uri) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.navigation_share)))
    }

    /**
     * The picker returns null when the user cancels, and then nothing is saved.
     */
    private fun onDocumentPicked(uri: Uri?) {
        uri?.let {
            getViewModel().saveDocumentToUri(it)
        }
    }

    /**
     * Uses requireContext, so unlike the error dialog it throws if the fragment is not attached.
     */
    private fun showInfoDialog() {
        PickerDialogs.showAlertDialog(
            context = requireContext(),
            dialogDTO = DialogDto(
                titleResource = R.string.pdf_information_title,
                messageResource = R.string.pdf_information_message,
                positiveButtonResource = R.string.pdf_information_button,
                listenerPositive = ::dismissDialog
            )
        )
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun showSuccessToast() {
        Toast.makeText(requireContext(), getString(R.string.message_pdf_save_success), Toast.LENGTH_SHORT).show()
    }

    private fun showErrorToast() {
        Toast.makeText(requireContext(), getString(R.string.message_pdf_save_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Every non-null event from the view model goes through handleViewEvent.
     */
    override fun onPostViewsReady() {
        observeNonNull(getViewModel().events) { handleViewEvent(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so
        // the screen recomposes only while visible.
        val viewState = getViewModel().viewState.collectAsStateWithLifecycle()

        val title = getToolbarTitle() ?: getString(R.string.pdf_preview_screen_title)

        val pageMap = getViewModel().pageMap.collectAsStateWithLifecycle()
        val messages = getViewModel().messages.collectAsStateWithLifecycle()

        // The page loader renders a page at the layout's maximum width and height together with
        // the given scale. The disposer passes its argument to the view model's loadPage.
        PdfPreviewScreen(
            viewState = viewState.value,
            pageMap = pageMap.value,
            pdfPageLoader = { pdfDocument, pageIndex, constraints, scale ->
                getViewModel().renderPage(pdfDocument, pageIndex, Size(constraints.maxWidth, constraints.maxHeight), scale)
            },
            pdfPageDisposer = {
                getViewModel().loadPage(it)
            },
            onActionHandler = ::handleViewAction,
            title = title,
            menuItems = messages.value,
            onMenuItemClick = ::onMenuItemClicked,
            onToolbarNavigateBack = ::onToolbarNavigateBack,
        )
    }

    /**
     * DocumentText needs resources so the view model can resolve the text it emits.
     */
    protected fun onMenuItemClicked(menuItem: MenuItem) {
        when (menuItem) {
            MenuItemType.OpenExternal -> getViewModel().emitOpenExternal()
            MenuItemType.DocumentText -> getViewModel().emitDocumentText(resources)
        }
    }

    // Lets the user choose where the PDF is stored.
    private class OpenPdfDocumentContract : ActivityResultContracts.CreateDocument("application/pdf") {
        /**
         * CreateDocument puts the input string in as the suggested file title. The intent then
         * gets CATEGORY_OPENABLE and the PDF MIME type, so the picker offers a location the app
         * can open and write to.
         */
        override fun createIntent(context: Context, input: String): Intent {
            val intent = super.createIntent(context, input)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "application/pdf"
            return intent
        }
    }

    /**
     * PdfLinkEvent is matched on annotation link taps only, and each tap is forwarded to
     * onFileUriSelected.
     */
    private fun handleViewAction(action: PdfLinkEvent): Unit = when (action) {
        is PdfLinkEvent.OnAnnotationLinkClicked -> onFileUriSelected(action.uriString)
    }
}
