/*
 * Shows a modal bottom sheet for a transfer, choosing its title, body and dismiss behaviour from
 * the runtime subtype of VopSheet. TransferBottomSheet hands the same nullable state and callback
 * to dismiss, getBottomSheetTitle and getBottomSheetContent, and the sheet is visible only while
 * that state is non-null. Every user choice leaves as a VopAction through onAction, and nothing is
 * stored here.
 */
package transfers.summary.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ModalBottomSheet
import app.text3.Text
import app.transfer.summary.VopAction
import app.transfer.summary.VopSheet
import transfers.R

/**
 * [TransferBottomSheet] is the bottom sheet that shows in case of an error or warning on a transfer.
 *
 * @param state The sheet to show; the bottom sheet is hidden while it is null.
 * @param onAction A callback that is invoked with the action the user triggers in the sheet.
 */
@Composable
fun TransferBottomSheet(
    state: VopSheet?,
    onAction: (VopAction) -> Unit
) {

    ModalBottomSheet(
        visible = state != null,
        onDismissRequest = dismiss(state, onAction),
        title = state?.getBottomSheetTitle(),
        skipPartiallyExpanded = false,
        content = getBottomSheetContent(state, onAction),
    )
}

/**
 * Dismissing a fraud-error or warning sheet exits the whole transfer flow. Dismissing any other
 * subtype, or a null state, declines and only closes the sheet.
 */
private fun dismiss(state: VopSheet?, onAction: (VopAction) -> Unit): () -> Unit = {
    if (state is VopSheet.VopFraudErrorSheet || state is VopSheet.WarningSheet) {
        onAction(VopAction.ExitTransferFlow)
    } else {
        onAction(VopAction.DeclineVopAndCloseBottomSheet)
    }
}

@Composable
private fun VopSheet.getBottomSheetTitle(): String {
    return when (this) {
        is VopSheet.VopFraudErrorSheet -> {
            // The sheet's own errorTitle wins, and the generic fraud title string is used only
            // when errorTitle is null.
            errorTitle ?: stringResource(R.string.transfer_fraud_error_title)
        }

        is VopSheet.WarningSheet -> {
            stringResource(R.string.transfer_warning_title)
        }

        else -> {
            stringResource(R.string.transfer_bottom_sheet_default_title)
        }
    }
}

@Composable
private fun getBottomSheetContent(state: VopSheet?, onAction: (VopAction) -> Unit): @Composable () -> Unit {
    // A lambda is returned rather than emitted, so ModalBottomSheet composes the body itself. A
    // null state or an unmatched subtype renders an empty body.
    return {
        if (state is VopSheet.WarningSheet) {
            TransferWarningScreen(state) { onAction(VopAction.ExitTransferFlow) }
        } else if (state is VopSheet.VopFraudErrorSheet) {
            TransferFraudErrorView(
                state,
                { onAction(VopAction.ForceRegularTransfer) },
                { onAction(VopAction.ExitTransferFlow) }
            )
        } else if (state is VopSheet.VopCloseMatchSheet) {
            VopCloseMatchView(
                state,
                { onAction(VopAction.ApplyCloseMatchSuggestion(it)) },
                { onAction(VopAction.AcceptVopAndTransferAnyway) }
            )
        } else if (state is VopSheet.VopNoMatchSheet || state is VopSheet.VopNotPossibleSheet) {
            // Only one of the two safe casts can succeed for a given state, and Text.empty()
            // covers a null description.
            val description = (state as? VopSheet.VopNoMatchSheet)?.description
                ?: (state as? VopSheet.VopNotPossibleSheet)?.description
                ?: Text.empty()
            VopNoMatchOrNotPossibleView(description) { onAction(VopAction.AcceptVopAndTransferAnyway) }
        }
    }
}
