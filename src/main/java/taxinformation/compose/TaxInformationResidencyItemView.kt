/*
 * Renders one tax residency as a list row with a fixed title, the country name and the tax id. One
 * flag controls whether the row reacts at all. The UI state must not be processing, and the edit
 * tax information toggle must be on. When both hold, the row gets a trailing icon and a click
 * handler. The icon and the event sent both depend on whether the state reports multiple
 * residencies. Two private helpers pass the item's residency, wrapped in an event, to the caller's
 * handler.
 */
package taxinformation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.text3.resolveComposable
import app.theme.Theme
import resources2.DrawableIds
import resources2.StringIds
import taxinformation2.TaxInformationItem
import taxinformation3.TaxInformationEvent
import taxinformation3.TaxInformationUiState
import ui.listitem.ListItem

@Composable
fun TaxInformationResidencyItemView(
    item: TaxInformationItem.TaxInformationResidency,
    viewState: TaxInformationUiState,
    onActionHandler: (TaxInformationEvent) -> Unit,
    featureToggleService: FeatureFlags,
    modifier: Modifier = Modifier
) {
    // Both conditions must hold. While processing, or with the toggle off, the row shows no icon
    // and has no click handler.
    val isInteractionEnabled = !viewState.isProcessing() &&
        featureToggleService.isEnabled(FeatureToggle.EDIT_TAX_INFORMATION)

    // Chevron for multiple residencies, arrow for a single one. The icon is only drawn when
    // interaction is enabled.
    val actionResource = if (viewState.hasMultipleResidencies) {
        DrawableIds.chevron
    } else {
        DrawableIds.arrow
    }

    // A null handler makes the row unclickable. The disabled branch comes first, so it wins over
    // the residency count.
    val onItemClick = when {
        !isInteractionEnabled -> null

        // Multiple residencies go through onEditClick, which sends OnTaxResidencyClicked. A single
        // residency goes through onViewClick, which sends OnEditTaxResidencyClicked.
        viewState.hasMultipleResidencies -> { ->
            onEditClick(onActionHandler, item)
        }

        else -> { ->
            onViewClick(onActionHandler, item)
        }
    }
    // Test tags on the row and on the tax id text let UI tests locate them.
    ListItem(
        modifier = modifier.testTag("TaxInformation_residency_item"),
        headlineText = stringResource(StringIds.residencyItemTitle),
        headlineStyle = Theme.typography.itemTitle,
        headlineColor = Theme.colors.textPrimary,
        supportingText = item.countryName.resolveComposable(),
        supportingStyle = Theme.typography.itemSubtitle,
        supportingColor = Theme.colors.textSecondary,
        groupPosition = item.groupPosition,
        trailingContent = when {
            // The nested braces build the composable lambda for trailingContent. That slot stays
            // null when interaction is off.
            isInteractionEnabled -> {
                {
                    Icon(
                        painter = painterResource(actionResource),
                        contentDescription = null,
                        tint = Theme.colors.textPrimary
                    )
                }
            }
            else -> null
        },
        onClick = onItemClick,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    // A dash stands in for a missing tax id.
                    text = item.taxId ?: "-",
                    modifier = Modifier
                        .testTag("TaxInformation_residency_taxId")
                        .padding(horizontal = Theme.dimens.horizontalPadding),
                    color = Theme.colors.textPrimary,
                    style = Theme.typography.itemValue
                )
            }
        }
    )
}

private fun onEditClick(
    onActionHandler: (TaxInformationEvent) -> Unit,
    item: TaxInformationItem.TaxInformationResidency
) {
    onActionHandler(
        TaxInformationEvent.OnTaxResidencyClicked(item.residency)
    )
}

private fun onViewClick(
    onActionHandler: (TaxInformationEvent) -> Unit,
    item: TaxInformationItem.TaxInformationResidency
) {
    onActionHandler(
        TaxInformationEvent.OnEditTaxResidencyClicked(item.residency)
    )
}
