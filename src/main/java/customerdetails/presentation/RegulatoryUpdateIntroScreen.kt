/*
 * Draws the regulatory update intro screen as a scaffold. Its top bar and centred illustration
 * come from RegulatoryUpdateIntroSingletons. Its bottom bar holds a continue button and, unless
 * the update is required, a cancel button. Clicks leave through the two callbacks, and uiState
 * only sets the continue button's loading state.
 */
package customerdetails.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.galvirel.RegulatoryUpdateIntroUiState
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import resources2.StringIds
import androidx.compose.ui.res.stringResource
import stella.StellaScaffold

@Composable
internal fun RegulatoryUpdateIntroScreen(
    uiState: RegulatoryUpdateIntroUiState,
    necessity: Necessity,
    onContinueClicked: () -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    // topBar and content are fixed object fields, so every recomposition passes the same lambda
    // instances.
    StellaScaffold(
        topBar = RegulatoryUpdateIntroSingletons.scrollContent,
        bottomBar = {
            StellaBottomBar(scrollState = it) {
                // The click goes straight to onContinueClicked, and loading mirrors
                // uiState.loading.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("BelleTiaIntro_continue_button"),
                    text = stringResource(StringIds.continueButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onContinueClicked,
                    loading = uiState.loading
                )

                // Optional updates can be dismissed
                if (necessity != Necessity.REQUIRED) {
                    // Cancel calls the same callback as toolbar back, so dismissing acts like
                    // navigating back. It shows for every Necessity value other than REQUIRED.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("BelleTiaIntro_cancel_button"),
                        text = stringResource(StringIds.cancelButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.tertiary,
                        onClick = { onToolbarNavigateBack() }
                    )
                }
            }
        },
        content = RegulatoryUpdateIntroSingletons.layoutContent
    )
}
