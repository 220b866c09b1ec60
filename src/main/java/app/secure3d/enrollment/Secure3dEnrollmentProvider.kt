/*
 * Renders the enrollment screen's status message boxes from a Secure3dViewState. VisaSecureContent
 * reads the state's enrollment status and picks among five private composables, each wrapping
 * MessageBoxContent with a fixed style, a test tag and resolved string resources.
 */
package app.secure3d.enrollment

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.enrollment.state.Secure3dViewState
import com.solvevia.banking.api.core.model.MethodTypeOrder3ds
import com.solvevia.banking.secure3d.domain.EnrollmentState
import androidx.annotation.StringRes
import rg.R
import s1.resolve
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle

/**
 * Success box with text only; the caller passes the string, which differs by enrollment method.
 */
@Composable
private fun CompletedMessage(@StringRes messageRes: Int) {
    MessageBoxContent(
        style = MessageBoxStyle.success,
        modifier = Modifier.testTag("Secure3dEnrollment_completed_message"),
        text = messageRes.resolve()
    )
}

/**
 * Same style as CompletedMessage but with its own test tag, so tests can tell the two boxes apart
 * when both show.
 */
@Composable
private fun DeviceMessage(@StringRes messageRes: Int) {
    MessageBoxContent(
        style = MessageBoxStyle.success,
        modifier = Modifier.testTag("Secure3dEnrollment_device_message"),
        text = messageRes.resolve()
    )
}

@Composable
private fun ErrorMessage() {
    MessageBoxContent(
        style = MessageBoxStyle.error,
        modifier = Modifier.testTag("Secure3dEnrollment_error_message"),
        title = R.string.secure3d_enrollment_error_title.resolve(),
        text = R.string.secure3d_enrollment_error_text.resolve()
    )
}

@Composable
private fun InfoMessage() {
    MessageBoxContent(
        style = MessageBoxStyle.info,
        modifier = Modifier.testTag("Secure3dEnrollment_info_message"),
        title = R.string.secure3d_enrollment_info_title.resolve(),
        text = R.string.secure3d_enrollment_info_text.resolve(),
    )
}

/**
 * Unlike the other titled boxes, this one has a title and no text.
 */
@Composable
private fun LockedMessage() {
    MessageBoxContent(
        style = MessageBoxStyle.info,
        modifier = Modifier.testTag("Secure3dEnrollment_locked_message"),
        title = R.string.secure3d_enrollment_locked_title.resolve()
    )
}

// Shows the message box matching the current enrollment state.
@Composable
fun VisaSecureContent(viewState: Secure3dViewState) {
    // A null enrollmentState yields a null status, which reaches the null branch and renders
    // nothing.
    when (val enrollment: EnrollmentState? = viewState.enrollmentState?.enrollmentStatus) {
        is EnrollmentState.Enrolled -> {
            when (enrollment.method) {
                // FenbeVex shows two boxes: the completion message, then which device holds the
                // enrollment.
                MethodTypeOrder3ds.FenbeVex -> {
                    CompletedMessage(messageRes = R.string.secure3d_enrollment_completed_seal_one)
                    // The comparison is with true, so both false and null select the other-device
                    // string.
                    val res =
                        if (viewState.enrollmentState.isMainDevice == true) R.string.secure3d_enrollment_main_device else R.string.secure3d_enrollment_other_device
                    DeviceMessage(messageRes = res)
                }
                MethodTypeOrder3ds.Sms -> CompletedMessage(messageRes = R.string.secure3d_enrollment_completed_sms)
                // An enrolled state whose method is unknown is shown as an error rather than a
                // completion message.
                MethodTypeOrder3ds.Unknown -> {
                    ErrorMessage()
                }
            }
        }
        is EnrollmentState.Error -> ErrorMessage()
        // The info box is not drawn while loadingButtonState is true.
        EnrollmentState.Processing -> if (!viewState.loadingButtonState) InfoMessage() else Unit
        EnrollmentState.EnrollmentLocked -> LockedMessage()
        EnrollmentState.NoCardsAvailable -> ErrorMessage()
        // Not enrolled shows no box, the same as a missing status.
        EnrollmentState.NotEnrolled, null -> Unit
    }
}
