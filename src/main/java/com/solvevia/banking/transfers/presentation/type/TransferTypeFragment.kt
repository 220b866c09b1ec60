/*
 * Runs the first step of a transfer, where the user picks how to fill in the recipient: a recent
 * creditor, one of their own products, a template, a new recipient, a photo or file capture, or a
 * QR code. Each path edits the transfer model held by transferViewModel and then moves to a later
 * step through TransferDestinations. The screen's own view model supplies the list, the bottom
 * sheet state, errors and QR events, which this fragment observes once its views are ready. Camera
 * and file capture share one entry point, and their results come back through a navigation result
 * listener.
 */
package com.solvevia.banking.transfers.presentation.type

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.banking.support.observeNonNull
import app.payment.AppSettingsDialog
import app.payment.GiniCaptureManager
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar
import app.text3.ofValue
import app.text3.orEmpty
import app.tracking5.TrackingKey
import app.tracking5.TransferTracker
import app.transfer.edit.TransferBaseFragment
import app.transfers.support.GiniTransferMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.SepaTransaction
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import com.solvevia.banking.transfers.model.TransferDetailsModel
import transfer.ui.QrDetectionEvent
import transfer.ui.BottomSheetAction as TransferTypeAction
import net.melviren.android.bank.sdk.capture.CaptureResult
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permission.PermissionChecker as PermissionHelper
import res.R
import res.RequestCodes
import transfer.viewmodel.TransferViewModel as TransferTypeViewModel
import transfers.type.view.TransferTypeScreen
import ui.widget.hideKeyboard

/**
 * Every choice replaces the whole transferViewModel.transferModel with a copy before navigating,
 * so the next step reads the updated fields from that shared model.
 */
class TransferTypeFragment : TransferBaseFragment() {

    /**
     * The account is passed as a parameter when the view model is first accessed, so
     * transferModel must already hold it by then.
     */
    internal val viewModel: TransferTypeViewModel by viewModel { parametersOf(transferViewModel.transferModel.toAccount()) }
    /**
     * Read once on first access; a later change to importedPhotoTransferFileName in transferModel
     * is not picked up here.
     */
    private val importedPhotoFileName by lazy { transferViewModel.transferModel.importedPhotoTransferFileName }
    private val permissionHelper by lazy { get<PermissionHelper>() }
    private val permissionDialog by lazy { get<AppSettingsDialog>() }
    private val giniCapture by lazy { get<GiniCaptureManager>() }
    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is started. Only the camera entry of the result map is checked, and a
     * refusal ends the flow with no message.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResult ->
        val cameraPermissionGranted = permissionResult[Manifest.permission.CAMERA] == true
        if (cameraPermissionGranted) {
            startCameraScanner()
        }
    }
    private val tracker by lazy { get<TransferTracker>() }

    /**
     * Creditors come from LiveData and the bottom sheet state from a flow collected only while the
     * lifecycle is active. All screen actions funnel into onAction.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = composeIntoFragment {
        val creditors by viewModel.items.observeAsState()
        val screenState by viewModel.state.collectAsStateWithLifecycle()
        TransferTypeScreen(
            list = creditors,
            bottomSheetState = screenState,
            onSearchQueryChange = { filter -> viewModel.setFilter(filter) },
            onAction = ::onAction,
            onToolbarNavigateBack = { navigateBack() },
        )
    }

    /**
     * Tells the view model which account the transfer starts from, using the id of the account
     * already stored in transferModel.
     */
    override fun addDisposables(disposable: a_2) {
        viewModel.selectAccount(transferViewModel.transferModel.toAccount().id)
    }

    /**
     * Errors and QR events are observed only once views exist. Each QR event leads to exactly one
     * outcome: scan, generic error, save and continue, or invalid-code error.
     */
    override fun onPostViewsReady() {
        observeNonNull(viewModel.errors) { error -> showError(error) }
        observeNonNull(viewModel.screenEvents) {
            when (it) {
                is QrDetectionEvent.QrDetectionModelAvailable -> submitTransferDetails()
                is QrDetectionEvent.QrDetectionModelNotAvailable -> showGenericError()
                is QrDetectionEvent.ValidQrCodeDetected -> onTransferDetailsSaved(it.transferDetailsModel)
                is QrDetectionEvent.InvalidQrCodeDetected -> showDefaultError()
            }
        }
        registerGiniResultListener()
    }

    /**
     * Handles the result that the capture screen posts back, for both the camera path and the file
     * import path.
     */
    private fun registerGiniResultListener() {
        observeNavigationResult(RequestCodes.GINI_CAPTURE, "TRANSFER_GINI_RESULT") { captureResult: CaptureResult ->
            if (captureResult is CaptureResult.Success) {
                // Fills the current transfer model from the capture result, keeping any fields the
                // mapper does not overwrite.
                val updatedDetailsModel = GiniTransferMapper.fillTransferDetails(
                    transferViewModel.transferModel,
                    captureResult.b(),
                    captureResult.a(),
                )
                transferViewModel.transferModel = updatedDetailsModel
                navigate(TransferDestinations.finalStep())
            } else {
                // Any result other than Success, including a cancelled capture, shows this error
                // and stays on the screen.
                showMessage(getString(R.string.transfer_gini_result_error), AppSnackbar.Style.ERROR)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides a keyboard left open by the previous screen, if any view still has focus.
        requireActivity().currentFocus?.hideKeyboard()
        // When the transfer was started with an imported photo, capture begins at once, skipping
        // the type choice.
        if (transferViewModel.hasImportedPhotoFile()) {
            startGiniImport()
        }
    }

    private fun submitTransferDetails() {
        val initialDetailsModel = transferViewModel.transferModel
        // The outcome arrives later as a ValidQrCodeDetected or InvalidQrCodeDetected event on
        // screenEvents.
        viewModel.scanQrCode(initialDetailsModel)
    }

    private fun showGenericError() {
        showMessage(getString(R.string.transfer_generic_error_message), AppSnackbar.Style.ERROR)
    }

    /**
     * Starts the QR flow: the availability check answers with an Available or NotAvailable event,
     * and only Available leads on to submitTransferDetails and the scan.
     */
    private fun onCloseRequested() {
        tracker.trackKey(TrackingKey.accountTransferQrStarted)
        viewModel.checkQrCodeAvailability()
    }

    private fun onCreditorSelected(sepaTransaction: SepaTransaction) {
        val initialDetailsModel = transferViewModel.transferModel
        // The amount is stored without its sign, so a past debit of -25.00 prefills 25.00. Account
        // name and transferId are cleared so no data from an earlier transfer survives.
        val newDetailsModel = initialDetailsModel.copy(
            creditorName = sepaTransaction.transaction.creditor?.name?.ofValue(),
            amount = sepaTransaction.transaction.amount.value.abs(),
            description = sepaTransaction.transaction.description,
            creditorAccountName = null,
            creditorNumber = sepaTransaction.transaction.creditor?.creditorAccount?.iban?.value,
            creditorBic = sepaTransaction.transaction.creditor?.agent?.bic,
            transferId = null,
        )
        transferViewModel.transferModel = newDetailsModel
        tracker.trackKey(TrackingKey.accountTransferRecentRecipientClicked)
        navigate(TransferDestinations.finalStep())
    }

    /**
     * Clears the recipient, amount and description before opening the second step, so it starts
     * without prefilled details.
     */
    private fun resetTransferDetails() {
        val initialDetailsModel = transferViewModel.transferModel
        val newDetailsModel = initialDetailsModel.copy(
            transferId = null,
            creditorName = null,
            creditorAccountName = null,
            creditorNumber = null,
            creditorBic = null,
            amount = null,
            description = null,
        )
        transferViewModel.transferModel = newDetailsModel
        navigate(TransferDestinations.secondStep())
    }

    private fun onTransferDetailsSaved(transferDetailsModel: TransferDetailsModel) {
        transferViewModel.transferModel = transferDetailsModel
        navigate(TransferDestinations.finalStep())
    }

    /**
     * Needed asks the system directly, denied shows a confirm dialog whose confirmation asks
     * again, and never-ask can only point to the app settings.
     */
    private fun checkCameraPermission() {
        tracker.trackKey(TrackingKey.accountTransferPhotoStarted)
        when (permissionHelper.checkPermissionStatus(Manifest.permission.CAMERA, requireContext())) {
            PermissionStatus.PERMISSION_NEEDED -> permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
            PermissionStatus.PERMISSION_GRANTED -> startCameraScanner()
            PermissionStatus.PERMISSION_DENIED -> permissionDialog.showConfirmDialog(requireContext()) {
                permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
            }
            PermissionStatus.PERMISSION_DENIED_WITH_NEVER_ASK -> permissionDialog.showSettingsDialog(requireContext())
        }
    }

    /**
     * A null intent opens the live camera; startGiniImport passes an intent that opens the
     * imported file instead. The session is restarted first so each capture begins fresh.
     */
    private fun startCameraScanner(intent: Intent? = null) {
        giniCapture.restartSession()
        navigate(TransferDestinations.toGiniFragment(intent))
    }

    /**
     * Maps each bottom sheet or list action to its handler; CloseBottomSheet and OnOwnAccount only
     * collapse or expand the sheet.
     */
    private fun onAction(action: TransferTypeAction) {
        when (action) {
            is TransferTypeAction.OnNewRecipient -> onBackToPrevious()
            is TransferTypeAction.OnOwnAccount -> showCameraRationale()
            is TransferTypeAction.OnTemplates -> resetTransferDetails()
            is TransferTypeAction.OnPhotoTransfer -> checkCameraPermission()
            is TransferTypeAction.OnQrCodeTransfer -> onCloseRequested()
            is TransferTypeAction.OnRecipient -> onCreditorSelected(action.sepaTransaction)
            is TransferTypeAction.CloseBottomSheet -> viewModel.setExpanded(false)
            is TransferTypeAction.OnBottomSheetAccount -> applyProductSelection(action.product)
        }
    }

    private fun showDefaultError() {
        showMessage(getString(R.string.transfer_qr_code_invalid_error_message), AppSnackbar.Style.ERROR)
    }

    private fun showCameraRationale() {
        tracker.trackKey(TrackingKey.accountTransferOwnAccountsClicked)
        viewModel.setExpanded(true)
    }

    /**
     * Uses the chosen product as the recipient. GIRO clears creditorCardId, while VISA stores the
     * product id there and first clears the cached card transactions.
     */
    private fun applyProductSelection(product: Product) {
        when (product.type) {
            ProductCardType.GIRO -> {
                val updatedDetailsModel = transferViewModel.transferModel.copy(
                    creditorName = product.holder ?: "".ofValue(),
                    creditorAccountName = product.name,
                    creditorNumber = product.number,
                    creditorBic = null,
                    creditorCardId = null,
                )
                transferViewModel.transferModel = updatedDetailsModel
                navigate(TransferDestinations.finalStep())
            }

            ProductCardType.VISA -> {
                viewModel.clearCardTransactionCache()
                val updatedDetailsModel = transferViewModel.transferModel.copy(
                    creditorName = product.holder.orEmpty(),
                    creditorAccountName = product.name,
                    creditorNumber = product.number,
                    creditorBic = null,
                    creditorCardId = product.id,
                )
                transferViewModel.transferModel = updatedDetailsModel
                navigate(TransferDestinations.finalStep())
            }

            else -> error("Product type ${product.type} not supported")
        }
    }

    /**
     * Clears the same fields as resetTransferDetails but goes to the first step to enter a new
     * recipient.
     */
    private fun onBackToPrevious() {
        val initialDetailsModel = transferViewModel.transferModel
        val newDetailsModel = initialDetailsModel.copy(
            transferId = null,
            creditorName = null,
            creditorAccountName = null,
            creditorNumber = null,
            creditorBic = null,
            amount = null,
            description = null,
        )
        transferViewModel.transferModel = newDetailsModel
        navigate(TransferDestinations.firstStep())
    }

    /**
     * Reuses the capture path with a file-open intent, so the result also arrives through
     * registerGiniResultListener.
     */
    private fun startGiniImport() {
        tracker.trackKey(TrackingKey.accountTransferImportFileStarted)
        startCameraScanner(giniCapture.createOpenFileIntent(importedPhotoFileName))
    }

    companion object
}
