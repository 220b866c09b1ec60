/*
 * Shared base for transfer screens that turns transfer outcomes into UI, tracking and in-app
 * review updates. Subclasses wrap work in showLoading and hideLoading, then report
 * onTransactionSucceeded, onScheduledSucceeded or onTransactionFailed. Success paths mark the
 * review state as transaction done, track the action, and show a message before closing the flow.
 * Failures reset the review state and map the error to a message. A back press with pending
 * changes is intercepted by a cancel confirmation dialog.
 */
package app.transfer.edit

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.banking.support.toErrorMessage
import app.snackbar.AppSnackbar
import app.text3.resolveString
import app.tracking5.TrackingKey
import app.tracking5.TransferTracker
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.base.security.storage.model.InAppReview
import com.solvevia.banking.base.util.error.AppException
import com.solvevia.banking.transfers.authentication.TransferAuthError
import com.solvevia.banking.transfers.model.TransferAction
import compose.Keep2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AppDialogBuilder
import org.koin.android.ext.android.inject
import payment.formatAmount
import security.storage.UserManager
import app.transfers.support.ReviewPrompter
import strings.Icons
import java.io.IOException

@Keep2
abstract class BaseTransferFragment : TransferBaseFragment() {

    /**
     * Holds the last dialog built by showConfirmDialog, and setLoading(false) dismisses it.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Back is consumed only when hasChanges is exactly true, since a null value counts as no
     * changes and defers to the superclass.
     */
    override fun isBackHandled(): Boolean {
        if (transferViewModel.hasChanges.value == true) {
            showConfirmDialog()
            return true
        }
        return super.isBackHandled()
    }

    @StringRes
    private fun getTitleResId(): Int {
        // Editing a scheduled transfer takes precedence over the recurring flag, so an edited
        // recurring transfer still gets the edit title.
        return when (transferViewModel.transferModel.action) {
            TransferAction.EDIT_SCHEDULED_TRANSFER -> Icons.editScheduledTransferSuccess
            else -> {
                when (transferViewModel.transferModel.isRecurringTransfer) {
                    true -> Icons.recurringTransferSuccess
                    else -> Icons.transferSuccess
                }
            }
        }
    }

    protected fun closeScreen() {
        closeTransferFlow()
    }

    /**
     * Hides the navigation icon while loading and mirrors the flag into the view model; only
     * clearing the flag dismisses the dialog.
     */
    private fun setLoading(loading: Boolean) {
        setNavigationIconVisible(!loading)
        transferViewModel.setLoading(loading)
        if (!loading) {
            progressDialog?.dismiss()
        }
    }

    private fun showConfirmDialog() {
        // Confirming closes the whole transfer flow, while dismissing leaves the screen as it was.
        progressDialog = AppDialogBuilder(requireContext())
            .setTitle(Icons.cancelDialogTitle)
            .setMessage(Icons.cancelDialogMessage)
            .setPositiveButton(Icons.cancelDialogConfirm) { _, _ -> closeTransferFlow() }
            .setNegativeButton(Icons.cancelDialogDismiss) { _, _ -> }
            .show()
    }

    private fun showMessageAndCloseDialog(message: String, mode: AppSnackbar.Style = AppSnackbar.Style.SUCCESS) {
        // the message is only shown while the activity still holds a fragment
        if (requireActivity().supportFragmentManager.fragments.firstOrNull() != null) {
            showMessage(message, mode)
        }
        // The flow closes whether or not the message was shown.
        closeTransferFlow()
    }

    private val reviewViewModel: UserManager by inject()
    private val tracker: TransferTracker by inject()
    private val reviewPrompter: ReviewPrompter by inject()

    protected fun loadReviewState() {
        reviewPrompter.maybeRequestReview(requireActivity())
    }

    protected fun showLoading() {
        setLoading(true)
    }

    protected fun hideLoading() {
        setLoading(false)
    }

    /**
     * The success title is formatted with the amount, for example the transfer-success string
     * filled with the formatted Amount.
     */
    protected fun onTransactionSucceeded(amount: Amount) {
        setLoading(false)

        // store in review state the transaction success
        reviewViewModel.setInAppReview(InAppReview(InAppReview.State.TRANSACTION_DONE))

        tracker.trackTransferAction(transferViewModel.transferModel.action)
        showMessageAndCloseDialog(getString(getTitleResId(), amount.formatAmount()))
    }

    protected fun onScheduledSucceeded(isScheduled: Boolean, amount: Amount, message: String?) {
        setLoading(false)

        // The scheduled-success key is tracked only when isScheduled is true, but the transfer
        // action is tracked either way.
        if(isScheduled) tracker.trackKey(TrackingKey.scheduledTransferSuccess)

        // store in review state the transaction success
        reviewViewModel.setInAppReview(InAppReview(InAppReview.State.TRANSACTION_DONE))

        tracker.trackTransferAction(transferViewModel.transferModel.action)
        // A non-null message from the caller replaces the default amount-based title.
        showMessageAndCloseDialog(message ?: getString(getTitleResId(), amount.formatAmount()))
    }

    protected fun onTransactionFailed(error: Throwable?) {
        setLoading(false)

        // A null error becomes a generic-error Throwable. IOException and TransferError are then
        // replaced by AppExceptions carrying a connection or resolved message, and any other error
        // is kept unchanged.
        var throwable = error ?: Throwable(getString(Icons.genericError))
        when (error) {
            is IOException -> {
                throwable = AppException(getString(Icons.connectionError))
            }
            is TransferAuthError.TransferError -> {
                throwable = AppException(error.errorMessage.resolveString(resources))
            }
        }

        // track failures of transfers that have an execution date
        if (transferViewModel.transferModel.executionOn != null) tracker.trackKey(TrackingKey.accountScheduledTransferError)

        // Reset in app review state to not serve review
        reviewViewModel.setInAppReview(InAppReview(InAppReview.State.NONE))

        // Only a not-confirmed error closes the flow, with an informational message; every other
        // error keeps the screen open and shows an error snackbar.
        when (throwable) {
            is TransferAuthError.TransferNotConfirmed -> {
                tracker.trackKey(TrackingKey.accountTransferNotConfirmed)
                showMessageAndCloseDialog(throwable.notConfirmedMessage.resolveString(resources), AppSnackbar.Style.INFORMATION)
            }
            else -> {
                // The same resolved message is both sent to tracking and shown to the user.
                tracker.trackError(throwable.toErrorMessage().resolveString(resources))
                showMessage(throwable.toErrorMessage().resolveString(resources), AppSnackbar.Style.ERROR)
            }
        }
    }
}
