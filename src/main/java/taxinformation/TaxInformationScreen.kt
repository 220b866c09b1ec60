/*
 * Renders the tax information screen from the given UI state: a top bar with a back button, an
 * optional bottom bar with update and cancel buttons, and a scrolling body. The screen keeps no
 * state of its own. It only reads uiState and sends every user action out through onActionHandler
 * as a TaxInformationEvent. While residencies are loading, the body shows a shimmer placeholder
 * and the bottom bar is hidden. After loading, the body shows an optional warning followed by one
 * provider-rendered block per item.
 */
package taxinformation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import stella.content.component.StellaSpacer
import stella.content.StellaColumn
import app.feature.toggle.FeatureFlags
import taxinformation2.TaxInformationItemProvider
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import resources2.StringIds
import shimmer2.ShimmerGroup
import taxinformation3.TaxInformationEvent
import taxinformation3.TaxInformationUiState
import stella.StellaScaffold
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.theme.Theme

/**
 * updateContext only chooses the cancel button's label here, and featureToggleService is passed
 * unchanged to every item's provider.
 */
@Composable
fun TaxInformationScreen(
    updateContext: TaxInformationUpdateContext,
    uiState: TaxInformationUiState,
    onActionHandler: (actionType: TaxInformationEvent) -> Unit,
    featureToggleService: FeatureFlags,
    onToolbarNavigateBack: () -> Unit
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                title = { TaxInformationComposables.content() },
                navigationIcon = { StellaTopBarBackButton(onNavigateBack = onToolbarNavigateBack) }
            )
        },
        bottomBar = { stellaScrollState ->
            if (!uiState.isLoadingResidencies && uiState.showContinueButton) {
                // Reached only after residencies have loaded and while showContinueButton is true,
                // so loading hides both buttons together.
                StellaBottomBar(stellaScrollState = stellaScrollState) {
                    // Disabled whenever isProcessing() is true, but it shows a spinner only for a
                    // save (isProcessingSave). A pending skip therefore greys this button out
                    // without showing loading on it.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("TaxInformation_update_button"),
                        text = stringResource(StringIds.update),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        onClick = { onActionHandler(TaxInformationEvent.OnContinueClicked) },
                        enabled = !uiState.isProcessing(),
                        loading = uiState.isProcessingSave
                    )

                    // Has its own flag on top of the bar's condition, so the update button can
                    // appear without a cancel button.
                    if (uiState.showCancelButton) {
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("TaxInformation_cancel_button"),
                            text = when (updateContext) {
                                is TaxInformationUpdateContext.RegulatoryFlow -> {
                                    // A RegulatoryFlow context gets its own cancel wording, and
                                    // every other context falls back to the generic cancel text.
                                    stringResource(StringIds.cancelRegulatoryFlow)
                                }
                                else -> stringResource(StringIds.cancel)
                            },
                            buttonType = ButtonTypes.medium,
                            color = ButtonColors.tertiary,
                            onClick = {
                                onActionHandler(TaxInformationEvent.OnCancelClicked)
                            },
                            enabled = !uiState.isProcessing(),
                            loading = uiState.isProcessingSkip
                        )
                    }
                }
            }
        }
    ) { innerPadding, stellaScrollState ->
        StellaColumn(
            innerPadding = innerPadding,
            stellaScrollState = stellaScrollState
        ) {
            // The loading state replaces the whole body, so the error box and items never render
            // alongside the shimmer.
            if (uiState.isLoadingResidencies) {
                ShimmerGroup(
                    modifier = Modifier
                        .testTag("TaxInformation_loading_view")
                )
            } else {
                // errorMessage holds a string resource id. When it is non-null, the warning and a
                // large spacer come before the items.
                uiState.errorMessage?.let {
                    MessageBox(
                        style = MessageBoxStyle.warning,
                        modifier = Modifier
                            .testTag("TaxInformation_usResidencyRemoval_warning"),
                        text = stringResource(it),
                    )
                    StellaSpacer(size = Theme.dimens.spacingLarge)
                }

                // Items render in list order. Passing the column's content receiver lets each
                // provider emit its children directly into this StellaColumn.
                for (item in uiState.items) {
                    TaxInformationItemProvider.provide(
                        receiver = this,
                        item = item,
                        uiState = uiState,
                        onActionHandler = onActionHandler,
                        featureToggleService = featureToggleService
                    )
                }
            }
        }
    }
}
