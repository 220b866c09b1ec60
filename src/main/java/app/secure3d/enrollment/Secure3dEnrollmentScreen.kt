/*
 * Renders the 3-D Secure enrollment screen from a Secure3dViewState and reports each user choice
 * back through the single onActionHandler callback as a ScreenState value. StellaScaffold supplies
 * one scroll state that the top bar, bottom bar and scrolling body all receive. The enrollment
 * status in the view state decides which bottom-bar buttons appear. loadingButtonState is passed
 * to those buttons as their loading flag. The private composables below only draw text and forward
 * clicks, so the caller alone decides what each ScreenState leads to.
 */
package app.secure3d.enrollment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.banking.support.parseHtml
import app.banking.support.toStyledText
import app.enrollment.state.ScreenState
import app.enrollment.state.Secure3dViewState
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.api.core.model.MethodTypeOrder3ds
import com.solvevia.banking.secure3d.domain.EnrollmentState
import resources.LegacyBrokerApiService
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
fun Secure3dEnrollmentScreen(
    uiState: Secure3dViewState,
    onActionHandler: (ScreenState) -> Unit,
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                navigationIcon = {
                    StellaTopBarBackButton {
                        // Back navigation is reported as ScreenState.Idle, the same callback the
                        // bottom buttons use.
                        onActionHandler(ScreenState.Idle)
                    }
                },
                title = enrollmentScreenContent,
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(
                stellaScrollState = stellaScrollState,
                content = {
                    when (val enrollmentStatus = uiState.enrollmentState?.enrollmentStatus) {
                        // While Processing, the start button appears only when loadingButtonState
                        // is true, and then always in its loading look with a no-op click, so it
                        // acts purely as a progress indicator. When the flag is false the bar
                        // stays empty. A null enrollmentState yields a null status, which falls
                        // through to the empty else branch.
                        EnrollmentState.Processing -> {
                            if (uiState.loadingButtonState) {
                                StartButton(enabled = true) {}
                            }
                        }
                        is EnrollmentState.Enrolled -> {
                            // Enrolled users see the start button only when the method is Sms. Any
                            // other method leaves the bottom bar empty.
                            if (enrollmentStatus.method == MethodTypeOrder3ds.Sms) {
                                StartButton(uiState.loadingButtonState) {
                                    onActionHandler(ScreenState.Ready)
                                }
                            }
                        }
                        // NotEnrolled is the only status that shows two buttons: start reports
                        // Ready and more reports Loading.
                        EnrollmentState.NotEnrolled -> {
                            StartButton(uiState.loadingButtonState) {
                                onActionHandler(ScreenState.Ready)
                            }

                            MoreButton {
                                onActionHandler(ScreenState.Loading)
                            }
                        }
                        is EnrollmentState.Error -> {
                            // Retrying after an error reports ScreenState.Finished, not Ready, so
                            // the caller handles it differently from a first attempt.
                            TryAgainButton(uiState.loadingButtonState) {
                                onActionHandler(ScreenState.Finished)
                            }
                        }
                        else -> {}
                    }
                },
            )
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                paddingValues = innerPadding,
                stellaScrollState = stellaScrollState,
                verticalArrangement = Arrangement.spacedBy(Theme.dimensions.spacingMedium),
                content = {
                    Secure3dDescriptionView()

                    VisaSecureContent(uiState)
                },
            )
        },
    )
}

//region MoreButton
@Composable
private fun MoreButton(action: () -> Unit) {
    // Unlike the start and try-again buttons, this one uses the primary colour and never shows a
    // loading state.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("Secure3dEnrollment_more_button"),
        text = stringResource(LegacyBrokerApiService.secure3d_enrollment_more_button),
        buttonType = ButtonTypes.medium,
        color = ButtonColors.primary,
        onClick = {
            action()
        },
    )
}
//endregion

//region Secure3dDescriptionView
@Composable
private fun Secure3dDescriptionView() {
    // The description resource holds HTML markup, which is parsed and turned into styled text
    // before display.
    val htmlText = stringResource(LegacyBrokerApiService.secure3d_enrollment_description)
    Text(
        modifier = Modifier.testTag("Secure3dEnrollment_description_text"),
        text = htmlText.parseHtml().toStyledText(),
        color = Theme.colors.textColor,
        style = Theme.typography.body,
    )
}
//endregion

//region StartButton
@Composable
private fun StartButton(enabled: Boolean, action: () -> Unit) {
    // The enabled flag is forwarded as the loading indicator; it is not passed as a separate
    // enabled setting.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("Secure3dEnrollment_enroll_button"),
        text = stringResource(LegacyBrokerApiService.secure3d_enrollment_enroll_button),
        buttonType = ButtonTypes.medium,
        color = ButtonColors.secondary,
        onClick = {
            action()
        },
        loading = enabled,
    )
}
//endregion

//region Try Again Button
@Composable
private fun TryAgainButton(enabled: Boolean, action: () -> Unit) {
    // As in StartButton, the enabled parameter is passed on as the loading flag, so true shows the
    // loading state.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("Secure3dEnrollment_tryAgain_button"),
        loading = enabled,
        text = stringResource(LegacyBrokerApiService.secure3d_enrollment_try_again_button),
        buttonType = ButtonTypes.medium,
        color = ButtonColors.secondary,
        onClick = {
            action()
        },
    )
}
//endregion
