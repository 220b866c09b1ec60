/*
 * Draws the enrollment screen from one EnrollmentUiState and holds no state of its own, so every
 * change comes from a new uiState. User taps become EnrollmentAction values for the caller, and
 * back presses go to onToolbarNavigateBack. The scaffold passes one scroll state to the top bar,
 * bottom bar and content column. Each state picks both the column's arrangement and what fills it.
 */
package card.verification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.content.StellaColumn
import stella.content.component.StellaColumnSpacer
import stella.content.component.StellaIllustration
import app.mellenix.enrolled.MelleNixEnrolledViewProvider
import app.loading2.LoadingIndicator
import model.EnrollmentAction
import model.EnrollmentUiState
import app.resid.ImageResIds
import app.resid.StringResIds
import stella.StellaScaffold
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBarTitleRes
import app.theme.Theme

@Composable
internal fun MelleNixEnrollmentScreen(
    uiState: EnrollmentUiState,
    onActionHandler: (EnrollmentAction) -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    // Each slot lambda receives the scaffold's scroll state and passes it to its bar or column, so
    // all three work from the same one.
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                navigationIcon = { StellaTopBarBackButton(onNavigateBack = onToolbarNavigateBack) },
                title = {
                    topBarTitleRes(
                        titleRes = StringResIds.toolbarTitle
                    )
                }
            )
        },
        bottomBar = { stellaScrollState ->
            if (uiState is EnrollmentUiState.NotEnrolled) {
                // Appears only for NotEnrolled, so Loading and Enrolled get no bottom bar.
                // Continue is the only action this file builds directly, while enrolled items send
                // theirs through the provider.
                StellaBottomBar(
                    scrollState = stellaScrollState,
                    content = {
                        Button(
                            text = stringResource(StringResIds.continueButton),
                            color = ButtonColors.primary,
                            buttonType = ButtonTypes.medium,
                            onClick = { onActionHandler(EnrollmentAction.Continue) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("MelleNixNotEnrolled_continue_button")
                        )
                    }
                )
            }
        },
        content = { innerPadding, stellaScrollState ->
            val arrangement = when (uiState) {
                is EnrollmentUiState.Enrolled -> Arrangement.spacedBy(Theme.dimens.contentSpacing)
                is EnrollmentUiState.Loading -> Arrangement.Top
                else -> Arrangement.Center
            }
            StellaColumn(
                verticalArrangement = arrangement,
                horizontalAlignment = Alignment.CenterHorizontally,
                padding = innerPadding,
                scrollState = stellaScrollState
            ) {
                // Content follows the same states as the arrangement chosen just above: Loading
                // sits at the top, Enrolled items are spaced by contentSpacing, and NotEnrolled,
                // the else branch, is centred.
                when (uiState) {
                    is EnrollmentUiState.Loading -> LoadingIndicator()
                    is EnrollmentUiState.NotEnrolled -> {
                        // The message reuses headerTitle, the same string that heads the enrolled
                        // item list.
                        StellaIllustration(
                            icon = ImageResIds.iconRes,
                            titleRes = StringResIds.notEnrolledTitle,
                            messageRes = StringResIds.headerTitle
                        )
                        // Puts a fixed gap between the illustration and the long text, the same
                        // contentSpacing used between enrolled items.
                        StellaColumnSpacer(space = Theme.dimens.contentSpacing)
                        // This test tag and the one on the Continue button let UI tests find the
                        // parts of the not-enrolled screen.
                        Text(
                            text = stringResource(StringResIds.notEnrolledInfoLong),
                            color = Theme.colors.textDefault,
                            style = Theme.typography.body,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.testTag("MelleNixNotEnrolled_infoLong_text")
                        )
                    }
                    is EnrollmentUiState.Enrolled -> uiState.items.forEach {
                        // Items are drawn in list order by the provider, which also receives
                        // onActionHandler, so actions from enrolled items reach the caller the
                        // same way Continue does.
                        MelleNixEnrolledViewProvider.Provide(it, onActionHandler)
                    }
                }
            }
        }
    )
}
