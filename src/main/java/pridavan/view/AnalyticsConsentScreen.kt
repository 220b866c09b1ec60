/*
 * Lays out the analytics consent screen in a scaffold that passes one scroll state to the top bar,
 * the bottom bar and the content slot. The content is a column holding a linked description and
 * the diagnostics and analytics settings. On wide layouts a continue button sits in the bottom
 * bar. Apart from the back arrow, which calls onToolbarNavigateBack directly, user input leaves
 * only as AnalyticsConsentViewAction values through onActionHandler.
 */
package pridavan.view

import app.analytics.consent.AnalyticsConsentState
import com.solvevia.banking.pridavan.screens.action.AnalyticsConsentViewAction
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
import text.ClickableText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

@Composable
internal fun AnalyticsConsentScreen(
    isWide: Boolean,
    state: AnalyticsConsentState,
    onToolbarNavigateBack: () -> Unit,
    onActionHandler: (AnalyticsConsentViewAction) -> Unit
) {
    StellaScaffold(
        topBarSlot = { scrollState: StellaScrollState ->
            topBar(
                stellaScrollState = scrollState,
                title = ComposableSingletons.topBarTitle,
                navigationIcon = {
                    if (!isWide) {
                        // The back arrow appears only when isWide is false, while the continue
                        // button appears only when it is true, so a layout never shows both.
                        StellaTopBarBackButton(onClick = onToolbarNavigateBack)
                    }
                }
            )
        },
        bottomBarSlot = { scrollState: StellaScrollState ->
            if (isWide) {
                // When isWide is false this slot emits nothing, and no bottom bar is drawn.
                StellaBottomBar(stellaScrollState = scrollState) {
                    // The click lambda is remembered with onActionHandler as its key, so it is
                    // rebuilt only when the handler changes, not on every recomposition.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("PridaVan_button_continueButtonView"),
                        text = stringResource(ConsentStrings.continueButtonText),
                        buttonType = ButtonTypes.medium,
                        // Primary colors only once the settings were changed
                        color = ButtonColors.primary.takeIf { state.settingsChanged }
                            ?: ButtonColors.tertiary,
                        onClick = remember(onActionHandler) {
                            {
                                onActionHandler(AnalyticsConsentViewAction.NavigateToNextDestination)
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
            stellaScrollState = scrollState,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.contentSpacing)
        ) {
            // Each map entry pairs a displayed link phrase with a ConsentStrings target. The Int
            // that ClickableText reports is wrapped unchanged in OpenLink.
            ClickableText(

                modifier = Modifier.testTag("PridaVan_description_clickableText"),
                text = stringResource(ConsentStrings.descriptionText),
                style = Theme.typography.body,
                color = Theme.colors.textPrimary,
                textToIdentifierMap = mapOf(
                    stringResource(ConsentStrings.descriptionFirstLinkText) to ConsentStrings.descriptionFirstLinkTarget,
                    stringResource(ConsentStrings.descriptionSecondLinkText) to ConsentStrings.descriptionSecondLinkTarget
                ),
                onClick = remember(onActionHandler) {
                    { index: Int ->
                        onActionHandler(AnalyticsConsentViewAction.OpenLink(index))
                    }
                }
            )

            // Checked values are read from state on every composition, and the same handler is
            // passed down, so anything this view reports reaches the caller as
            // AnalyticsConsentViewAction values.
            AnalyticsConsentSettingsView(
                diagnosticsChecked = state.diagnostics,
                analyticsChecked = state.analytics,
                onActionHandler = onActionHandler
            )
        }
    }
}
