/*
 * Renders the SMS code entry from the view model's uiState and turns each one-shot effect into a
 * VerificationEvent for the caller. State flows one way. The view model owns the phone number,
 * code, loading flag and error text. The screen only reads them and sends typed text, resend taps
 * and back presses back. Results come through state.effect. clearError marks that effect consumed
 * in the state before onAction runs.
 */
package lorlalix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.text3.resolveComposable
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import bottombar.StellaBottomBar
import com.solvevia.banking.R
import compose.button.MediumSecondaryButton
import phone.verification.VerificationEvent
import phone.verification.VerificationResult
import resources.ids.TextIds
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaSpacer
import stellatextfield.StellaTextField
import ui.state.CollectEventStateTriggers
import ui2.AppTheme

/**
 * The onboarding's SMS enrolment of this device: the code sent to the user's phone number is typed
 * (or read from the SMS) and the view model's result is handed on as a [VerificationEvent].
 */
@Composable
fun MfaVerificationScreen(
    viewModel: MfaVerificationViewModel,
    onAction: (VerificationEvent) -> Unit,
    onBackNavigation: () -> Unit,
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED. Changes
    // made in the background appear once the screen is started again.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, this runs once per entry into composition. Recomposition does not track the
    // start again, but leaving and re-entering composition does.
    LaunchedEffect(Unit) { viewModel.trackEnrollmentStart() }

    // Each result maps to one event. Success keeps the password-change flag, UserBlocked passes on
    // the phone number and the blocked-until time, Error passes its cause, and MissingPhoneNumber
    // carries nothing.
    CollectEventStateTriggers(state.effect) { result ->
        viewModel.clearError()
        onAction(
            when (result) {
                is VerificationResult.Success -> VerificationEvent.OnSuccess(result.isPasswordChangeRequired)
                is VerificationResult.MissingPhoneNumber -> VerificationEvent.OnMissingPhoneNumber
                is VerificationResult.UserBlocked -> VerificationEvent.OnUserBlocked(result.phoneNumber, result.until)
                is VerificationResult.Error -> VerificationEvent.OnError(result.cause)
            }
        )
    }

    // The buttons read the app theme's typography.
    AppTheme {
        StellaScaffold(
            topBar = { scrollState ->
                topBar(
                    stellaScrollState = scrollState,
                    title = MfaVerificationSingletons.topBarContent,
                    navigationIcon = { StellaTopBarBackButton(onNavigateBack = onBackNavigation) },
                )
            },
            bottomBar = { scrollState ->
                StellaBottomBar(stellaScrollState = scrollState) {
                    // Disabled while isLoading is true, so no resend can start during a running
                    // request. restart registers the SMS listener again and asks for a new code.
                    MediumSecondaryButton(
                        modifier = Modifier.fillMaxWidth().testTag("LorlaLix_resend_button"),
                        text = stringResource(TextIds.resendCodeLabel),
                        enabled = !state.isLoading,
                        onClick = viewModel::restart,
                    )
                    // Unlike resend, this button stays enabled while loading. It only hands
                    // OnUpdateMobileNumber to the caller and changes nothing in the view model.
                    MediumSecondaryButton(
                        modifier = Modifier.fillMaxWidth().testTag("LorlaLix_updateMobileNumber_button"),
                        text = stringResource(TextIds.updateMobileNumberLabel),
                        onClick = { onAction(VerificationEvent.OnUpdateMobileNumber) },
                    )
                }
            },
        ) { innerPadding, scrollState ->
            StellaColumn(innerPadding = innerPadding, stellaScrollState = scrollState) {
                Text(text = state.phoneNumber)
                StellaSpacer(Theme.dimens.large)
                // Each keystroke goes to onTextChanged. The field then shows the extracted code,
                // or an empty value when the text holds no valid code. The error look follows
                // errorText alone, and clearError leaves errorText set. An error therefore stays
                // visible until the view model sets errorText back to null.
                StellaTextField(
                    modifier = Modifier.testTag("LorlaLix_code_textField"),
                    label = stringResource(R.string.onboarding_sms_code_label),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    value = state.smsCode,
                    enabled = !state.isLoading,
                    onValueChange = viewModel::onTextChanged,
                    isError = state.errorText != null,
                    errorText = state.errorText?.resolveComposable(),
                )
            }
        }
    }
}
