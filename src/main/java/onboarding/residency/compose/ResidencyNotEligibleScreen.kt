/*
 * Renders the residency-not-eligible page. The page has a top bar with only a close action, an
 * illustration with a title, a row for the customer's address and a centred tappable link. The
 * entry composable gets its view model through Koin and passes the current state to a stateless
 * content composable, so the content can be drawn from any ResidencyState.
 */
package onboarding.residency.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.CodeConstants
import app.resources.ProductIconResources
import app.text3.resolveComposable
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarButton
import broker.BrokerIllustrationScreen
import androidx.compose.ui.text.style.TextAlign
import org.koin.androidx.compose.koinViewModel
import stella.StellaScaffold
import stella.content.StellaColumn
import text.ClickableText
import ui.listitem.GroupPosition
import ui.listitem.ListItem

@Composable
internal fun ResidencyNotEligibleScreen(
    onLinkClick: () -> Unit,
    onClose: () -> Unit,
    viewModel: ResidencyNotEligibleViewModel = koinViewModel()
) {
    // Collecting with the lifecycle stops reading the flow while the screen is below the started
    // state. Each new state value recomposes the content.
    ResidencyNotEligibleContent(onLinkClick, onClose, viewModel.stateFlow.collectAsStateWithLifecycle().value)
}

/**
 * Takes its callbacks and state as plain parameters and holds no state of its own. What closing
 * and following the link do is left to the caller.
 */
@Composable
@SuppressWarnings("LongMethod", "MagicNumber")
internal fun ResidencyNotEligibleContent(
    onLinkClick: () -> Unit,
    onClose: () -> Unit,
    state: ResidencyState
) {
    // The empty navigation icon makes the close button in the actions slot the only control in the
    // bar.
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                navigationIcon = {},
                actions = {
                    StellaTopBarButton(
                        iconRes = ProductIconResources.close,
                        onClick = onClose
                    )
                }
            )
        }
    ) { innerPadding, stellaScrollState ->
        StellaColumn(
            paddingValues = innerPadding,
            scrollState = stellaScrollState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BrokerIllustrationScreen(
                titleRes = CodeConstants.residencyNotEligibleTitle,
                illustrationRes = ProductIconResources.residencyIllustration
            )
            // The address row shows a progress indicator while the customer details are loading.
            val loadingIndicator: (@Composable () -> Unit)? =
                if (state is ResidencyState.Loading) {
                    { CircularProgressIndicator() }
                } else {
                    null
                }
            // Supporting text is filled only in the Content state. In Failed the row shows the
            // title alone, with neither an address nor a progress indicator.
            ListItem(
                modifier = Modifier.padding(vertical = Theme.dimens.sectionSpacing),
                headlineText = stringResource(CodeConstants.residencyAddressTitle),
                supportingText = if (state is ResidencyState.Content) state.address.resolveComposable() else null,
                groupPosition = GroupPosition.ONLY,
                trailingContent = loadingIndicator
            )
            // The same string is passed as text and as linkableText, so the whole text acts as the
            // link and calls onLinkClick.
            ClickableText(
                modifier = Modifier.padding(bottom = Theme.dimens.bottomSpacing),
                text = stringResource(CodeConstants.residencyLink),
                linkableText = stringResource(CodeConstants.residencyLink),
                textAlign = TextAlign.Center,
                onClick = onLinkClick
            )
        }
    }
}
