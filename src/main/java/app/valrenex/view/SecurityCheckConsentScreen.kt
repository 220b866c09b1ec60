/*
 * Assembles the consent screen: a scaffold whose top bar holds a title and a back button, and
 * whose scrolling column holds the consent content. All data and callbacks come from the
 * parameters. The function only forwards them to the helper classes, so the caller owns the state,
 * the permission requests and navigation.
 */
package app.valrenex.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Theme
import com.solvevia.banking.profile.screens.valrenex.model.SecurityCheckState
import com.solvevia.banking.screens.home.valrenex.model.SecurityCheckType
import stella.StellaScaffold
import stella.content.StellaColumn
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.topBar

@Composable
fun SecurityCheckConsentScreen(
    state: SecurityCheckState,
    onGrantPermissionClick: (String) -> Unit,
    onLearnMoreClick: (SecurityCheckType) -> Unit,
    onLinkClick: (Int) -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    // The scaffold passes a scroll state to the top bar, and padding plus a scroll state to the
    // content. Both are forwarded unchanged.
    StellaScaffold(
        topBar = {
            topBar(
                stellaScrollState = it,
                title = ComposableSingletons.content,
                navigationIcon = {
                    with(SecurityCheckConsentToolbar(onToolbarNavigateBack)) { ToolbarContent() }
                }
            )
        },
        content = { paddingValues, scrollState ->
            StellaColumn(
                modifier = Modifier.testTag("ValreNexConsent_list_lazyColumn"),
                padding = paddingValues,
                scrollState = scrollState,
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
                content = {
                    with(SecurityCheckConsentContent(state, onGrantPermissionClick, onLearnMoreClick, onLinkClick)) {
                        ConsentItems()
                    }
                }
            )
        }
    )
}
