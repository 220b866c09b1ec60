/*
 * Builds the broker onboarding screen where the user picks a reference account from a list. The
 * public entry point gets its state from a Koin-provided view model and collects it in a
 * lifecycle-aware way. It then passes that state and the navigation callbacks down to a private
 * body that draws the scaffold and top bar. A private content function draws the title, the
 * section header and either loading placeholders or the account rows. Tapping a row sends the
 * account's Identifier to the caller, and an error in the state triggers the error callback
 * followed by resetState on the view model.
 */
package broker.onboarding.reference

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.koin.compose.viewmodel.koinViewModel
import app.text3.resolveComposable
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.StellaTopBar
import broker.referenceaccount.BrokerOnboardingReferenceAccountUiState
import com.solvevia.banking.api.core.model.common.Identifier
import strings.StringResolver
import sectionheader.SectionHeader
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import androidx.compose.material3.Text
import resources.CodeConstants
import resources.ProductIconResources
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun referenceAccountScreen(
    viewModel: ReferenceAccountViewModel = koinViewModel(),
    showError: () -> Unit,
    onChooseReferenceAccount: (Identifier) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // Remembered per showError and viewModel, so the lambda stays the same object across
    // recompositions; after showing the error it calls resetState, which hands the error handling
    // back to the view model.
    val onShowError = remember(showError, viewModel) {
        { showError(); viewModel.resetState() }
    }

    // State is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the body below.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    screenBody(
        onBack = onBack,
        onClose = onClose,
        onShowError = onShowError,
        onChooseReferenceAccount = onChooseReferenceAccount,
        uiState = uiState,
    )
}

@Composable
private fun screenBody(
    onBack: () -> Unit,
    onClose: () -> Unit,
    onShowError: () -> Unit,
    onChooseReferenceAccount: (Identifier) -> Unit,
    uiState: BrokerOnboardingReferenceAccountUiState,
) {
    // Shows the error once the state reports one
    LaunchedEffect(uiState.error) {
        // Only an explicit true triggers the callback, so null or false does nothing; the effect
        // is keyed on the error value, so it runs again only after that value changes.
        if (uiState.error == true) onShowError()
    }

    // The scaffold hands one scroll state to both the top bar and the column, so the bar can react
    // to content scrolling.
    StellaScaffold(
        topBar = { scrollState ->
            StellaTopBar(
                stellaScrollState = scrollState,
                title = {},
                navigationIcon = { StellaTopBarBackButton(onClick = onBack) },
                actions = { StellaTopBarButton(ProductIconResources.close, onClick = onClose) },
            )
        },
    ) { paddingValues, scrollState ->
        StellaColumn(
            paddingValues = paddingValues,
            scrollState = scrollState,
        ) {
            referenceAccountContent(
                uiState = uiState,
                onChooseReferenceAccount = onChooseReferenceAccount,
            )
        }
    }
}

@Composable
private fun referenceAccountContent(
    uiState: BrokerOnboardingReferenceAccountUiState,
    onChooseReferenceAccount: (Identifier) -> Unit,
) {
    Text(
        text = StringResolver.resolve(CodeConstants.TITLE),
        color = Theme.colors.primaryText,
        style = Theme.typography.title,
        modifier = Modifier.padding(bottom = Theme.dimens.medium),
    )

    SectionHeader(
        text = StringResolver.resolve(CodeConstants.SUBTITLE),
        modifier = Modifier.padding(bottom = Theme.dimens.large),
    )

    // While loading, two shimmer placeholders take the place of the account rows.
    if (uiState.isLoading) {
        ShimmerGroup(count = 2)
    } else {
        val accountItems = uiState.referenceAccountItems
        accountItems.forEachIndexed { index, item ->
            ListItem(
                headlineText = item.accountName.resolveComposable(),
                supportingText = item.iban,
                trailingContent = {
                    Text(
                        text = item.balance,
                        color = Theme.colors.primaryText,
                        style = Theme.typography.body,
                    )
                },
                groupPosition = when {
                    // ONLY is checked first because a single item is both index 0 and lastIndex;
                    // with three items, indexes 0, 1 and 2 get FIRST, MIDDLE and LAST, and an
                    // empty list draws no rows.
                    accountItems.size == 1 -> GroupPosition.ONLY
                    index == 0 -> GroupPosition.FIRST
                    index == accountItems.lastIndex -> GroupPosition.LAST
                    else -> GroupPosition.MIDDLE
                },
                onClick = { onChooseReferenceAccount(item.id) },
            )
        }
    }
}
