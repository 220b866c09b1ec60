/*
 * Renders one fund or ETF detail as a list item. The title is a secondary caption above the
 * subtitle, which is in primary body text. Spacing follows where the item sits in its group.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Theme
import app.text3.resolveComposable
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.listItemPadding
import app.instrumentdetails.InstrumentDetailsFundEtfDetailsItem

@Composable
fun InstrumentDetailsFundEtfDetailsView(item: InstrumentDetailsFundEtfDetailsItem) {
    // Only the first item of a group gets the full contentPadding on top, and every other position
    // gets listItemSpacing. A group therefore opens with its own top gap, which can differ from
    // the gap between its rows.
    val modifier = Modifier.listItemPadding(groupPosition = item.groupPosition)
            .padding(horizontal = Theme.dimens.contentPadding())
            .padding(top = if (item.groupPosition == GroupPosition.FIRST) Theme.dimens.contentPadding() else Theme.dimens.listItemSpacing())
            .testTag("instrument_details_fund_etf_details_item")
    ListItem(
        modifier = modifier,
        headlineText = item.title.resolveComposable(),
        headlineStyle = Theme.typography.caption(),
        headlineColor = Theme.colors.textSecondary(),
        supportingText = item.subtitle.resolveComposable(),
        supportingStyle = Theme.typography.body(),
        supportingColor = Theme.colors.textPrimary(),
        groupPosition = item.groupPosition
    )
}
