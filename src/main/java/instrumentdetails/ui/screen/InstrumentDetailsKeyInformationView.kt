/*
 * Shows a stock's key information as one divided list item with two label-value pairs: market
 * capitalisation on top and price-earnings ratio below. Each value uses bodyStrong, while its
 * label uses body in the secondary colour. GroupPosition.ONLY is fixed here rather than read from
 * the item, so this block is always styled as a standalone group.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import app.resource.ResourceIds
import app.text3.resolveComposable
import ui.listitem.DividedListItem
import ui.listitem.GroupPosition
import app.instrumentdetails.InstrumentDetailsStockKeyInformationItem

/**
 * Takes only the item, with no callbacks, so the view is display-only and recomposes just when the
 * item changes.
 */
@Composable
fun InstrumentDetailsKeyInfoView(instrumentDetailsStockKeyInfoItem: InstrumentDetailsStockKeyInformationItem) {
    
    // The test tag is applied before the padding, so the tagged node's bounds include the
    // horizontal contentPadding on both sides.
    val modifier = Modifier
        .testTag("instrument_details_key_information_item")
        .padding(horizontal = Theme.dimens.contentPadding())

    // Both labels come from fixed resources, and only the two values vary. The market capitalisation
    // is resolved, while the price-earnings ratio is passed as it is.
    DividedListItem(
        modifier = modifier,
        topHeadline = stringResource(ResourceIds.keyInformationStartLabel),
        topHeadlineStyle = Theme.typography.body(),
        topHeadlineColor = Theme.colors.textSecondary(),
        topSupporting = instrumentDetailsStockKeyInfoItem.marketCapitalization.resolveComposable(),
        topSupportingStyle = Theme.typography.bodyStrong(),
        topSupportingColor = Theme.colors.textPrimary(),
        bottomHeadline = stringResource(ResourceIds.keyInformationEndLabel),
        bottomHeadlineStyle = Theme.typography.body(),
        bottomHeadlineColor = Theme.colors.textSecondary(),
        bottomSupporting = instrumentDetailsStockKeyInfoItem.priceEarningsRatio,
        bottomSupportingStyle = Theme.typography.bodyStrong(),
        bottomSupportingColor = Theme.colors.textPrimary(),
        bottomHorizontalAlignment = Alignment.End,
        groupPosition = GroupPosition.ONLY
    )
}
