package pridavan.view

import app.analytics.consent.PridaVanState
import app.analytics.consent.PridaVanViewAction
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import consentresources.ConsentStrings
import stella.StellaScaffold
import stella.StellaScrollState
import stella.content.StellaColumn
import text.ClickableTextMap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

@Composable
internal fun PridaVanScreen(
    isWide: Boolean,
    state: PridaVanState,
    onToolbarNavigateBack: () -> Unit,
    onActionHandler: (PridaVanViewAction) -> Unit
) {
    StellaScaffold(
        topBar = { scrollState: StellaScrollState ->
            topBar(
                scrollState = scrollState,
                content = ComposableSingletons.screenContentLambda,
                navigationIcon = {
                    if (!isWide) {
                        StellaTopBarBackButton(onBackClicked = onToolbarNavigateBack)
                    }
                }
            )
        },
        bottomBar = { scrollState: StellaScrollState ->
            if (isWide) {
                StellaBottomBar(scrollState = scrollState) {
                    // remember keeps the same click lambda across recompositions until
                    // onActionHandler changes.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("PridaVan_button_continueButtonView"),
                        text = stringResource(ConsentStrings.continueButtonText),
                        type = ButtonTypes.standard(),
                        // Primary colors only once the settings were changed
                        colors = ButtonColors.primary.takeIf { state.settingsChanged }
                            ?: ButtonColors.tertiary,
                        onClick = remember(onActionHandler) {
                            {
                                onActionHandler(PridaVanViewAction.ToContentModalView)
                            }
                        }
                    )
                }
            }
        }
    ) { innerPadding, scrollState ->
        StellaColumn(
            modifier = Modifier.testTag("PridaVan_listItems_lazyColumn"),
            innerPadding = innerPadding,
            scrollState = scrollState,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.contentSpacing())
        ) {
            // The map keys are the resolved link strings and the values are what the click reports
            // as its index. If the two link texts resolve to the same string, the second entry
            // replaces the first.
            ClickableTextMap(
                modifier = Modifier.testTag("PridaVan_description_clickableText"),
                text = stringResource(ConsentStrings.descriptionText),
                style = Theme.typography.body(),
                textColor = Theme.colors.textPrimary(),
                clickableTextToIndex = mapOf(
                    stringResource(ConsentStrings.descriptionFirstLinkText) to ConsentStrings.descriptionFirstLinkTarget,
                    stringResource(ConsentStrings.descriptionSecondLinkText) to ConsentStrings.descriptionSecondLinkTarget
                ),
                onClick = remember(onActionHandler) {
                    { index: Int ->
                        onActionHandler(PridaVanViewAction.ItemClick(index))
                    }
                }
            )

            // Settings changes go through the same onActionHandler as the buttons and links.
            PridaVanSettingsView(
                diagnosticsConsentState = state.diagnostics,
                pridaVanState = state.analytics,
                onActionHandler = onActionHandler
            )
        }
    }
}
