/*
 * Draws the registration screen from a Resource state, with a top bar, an optional bottom action
 * button and a scrolling content column. The bottom bar appears only when a Success state contains
 * an action item. Its click sends OnContinueClicked through onActionHandler, and its spinner
 * follows isRegistrationInProgress. The content passes each registration item to the view provider
 * on Success, and shows a shimmer placeholder while Loading.
 */
package mellenix.registration

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.base.Resource
import app.mellenix.MelleNixEvent
import app.mellenix.MelleNixItem
import app.mellenix.MelleNixRegistrationState
import app.resid.StringResIds
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleRes
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import mellenix.registration2.MelleNixRegistrationViewProvider
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
fun MelleNixRegistrationScreen(
    uiState: Resource<MelleNixRegistrationState>,
    onActionHandler: (MelleNixEvent) -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    // Back navigation calls onToolbarNavigateBack directly, not onActionHandler. In the bottom bar
    // only the first action item found becomes a button; any later action items get none.
    StellaScaffold(
        topBar = {
            topBar(
                stellaScrollState = it,
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) },
                title = { topBarTitleRes(StringResIds.registrationTitle) }
            )
        },
        bottomBar = {
            val actionItem = (uiState as? Resource.Success)?.value?.registrationData
                ?.filterIsInstance<MelleNixItem.MelleNixRegistrationActionItem>()
                ?.firstOrNull()

            if (actionItem != null) {
                StellaBottomBar(stellaScrollState = it) {
                    // actionItem is non-null only when uiState is Success, so the cast holds. The
                    // spinner follows isRegistrationInProgress.
                    Button(
                        text = stringResource(actionItem.text),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        loading = uiState.value.isRegistrationInProgress,
                        onClick = { onActionHandler(MelleNixEvent.OnContinueClicked) },
                        modifier = Modifier.fillMaxWidth().testTag(actionItem.testTag)
                    )
                }
            }
        },
        content = { innerPadding, scrollState ->
            StellaColumn(paddingValues = innerPadding, scrollState = scrollState) {
                // Any state other than Success or Loading matches no branch, so the column stays
                // empty.
                when {
                    // Items are drawn in the order the list holds them. Every item, an action item
                    // included, is passed to the provider along with the same event handler.
                    uiState is Resource.Success -> uiState.value.registrationData.forEach {
                        MelleNixRegistrationViewProvider.Provider(it, onActionHandler)
                    }
                    // The shimmer shows until the view model replaces the initial Loading state.
                    uiState is Resource.Loading -> ShimmerGroup()
                }
            }
        }
    )
}
