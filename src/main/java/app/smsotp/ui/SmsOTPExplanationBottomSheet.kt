/*
 * Shows a modal bottom sheet that explains SMS one-time codes and offers two tappable rows: one to
 * resend the code and one to update the mobile number. The caller controls visibility and
 * dismissal through isVisible and onDismissRequest. The row icons come from
 * SmsOtpComposableSingletons.
 */
package app.smsotp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ModalBottomSheet
import ui.listitem.ListItem
import resources.ids.TextIds

@Composable
fun SmsOTPExplanationBottomSheet(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
    onResendCode: () -> Unit,
    onUpdateMobileNumber: () -> Unit
) {
    ModalBottomSheet(
        modifier = modifier,
        visible = isVisible,
        title = stringResource(TextIds.explanationTitle),
        onDismissRequest = onDismissRequest,
        content = {
            SmsOTPExplanationModalContent(
                onResendCode = onResendCode,
                onUpdateMobileNumber = onUpdateMobileNumber
            )
        }
    )
}

/**
 * The resend row uses the title icon and the update row uses the body icon. Each click only
 * forwards to the matching caller callback.
 */
@Composable
private fun SmsOTPExplanationModalContent(onResendCode: () -> Unit, onUpdateMobileNumber: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        ListItem(
            headlineText = stringResource(TextIds.resendCodeLabel),
            leadingContent = SmsOtpComposableSingletons.getTitleComposable(),
            onClick = { onResendCode() }
        )
        ListItem(
            headlineText = stringResource(TextIds.updateMobileNumberLabel),
            leadingContent = SmsOtpComposableSingletons.getBodyComposable(),
            onClick = { onUpdateMobileNumber() }
        )
    }
}
