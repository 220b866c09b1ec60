/*
 * Renders the body of the fraud-error sheet as a full-width column: a warning message box, a fixed
 * explanation text, then confirm and decline buttons stacked in that order. The two buttons only
 * call the passed-in onConfirm and onDecline. In TransferBottomSheet these become
 * ForceRegularTransfer and ExitTransferFlow. The warning text comes from getErrorMessage, which
 * prefers the sheet's own errorMessage. Every element carries a test tag so UI tests can locate
 * it.
 */
package transfers.summary.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import app.transfer.summary.VopSheet
import button.Button
import button.ButtonColors
import button.ButtonTypes
import transfers.R
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle

@Composable
fun TransferFraudErrorView(
    state: VopSheet.VopFraudErrorSheet,
    onConfirm: () -> Unit,
    onDecline: () -> Unit,
) {
    // The children are spaced by the medium theme spacing and left-aligned, with large padding
    // below the last button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Theme.dimens.spacingLarge)
            .testTag("TransferError_screen_column"),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingMedium),
        horizontalAlignment = Alignment.Start
    ) {
        // With no close button, the warning stays on screen as long as the sheet is shown.
        MessageBoxContent(
            style = MessageBoxStyle.warning,
            modifier = Modifier.testTag("TransferError_warning_messageBox"),
            text = getErrorMessage(state),
            hasCloseButton = false,
        )
        Text(
            modifier = Modifier.testTag("TransferError_description_text"),
            text = stringResource(R.string.transfer_fraud_error_description),
            color = Theme.colors.textSecondary,
            style = Theme.typography.body,
        )
        // Primary colours mark confirm as the main action. It is declared before decline, so it
        // sits above it.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("TransferError_confirm_button"),
            text = stringResource(R.string.transfer_fraud_error_confirm),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.primary,
            onClick = onConfirm
        )
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("TransferError_decline_button"),
            text = stringResource(R.string.transfer_fraud_error_decline),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.secondary,
            onClick = onDecline
        )
    }
}

// Falls back to a formatted message with amount and recipient when the sheet carries no message.
@Composable
private fun getErrorMessage(state: VopSheet.VopFraudErrorSheet): CharSequence {
    // For example, when errorMessage is null, amount and recipientName fill the placeholders of
    // transfer_fraud_error_message in that order.
    return state.errorMessage
        ?: stringResource(
            R.string.transfer_fraud_error_message,
            state.amount,
            state.recipientName
        )
}
