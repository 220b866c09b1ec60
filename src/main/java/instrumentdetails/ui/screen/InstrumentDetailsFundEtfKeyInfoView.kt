/*
 * Shows a fund or ETF key information block as two stacked divided list items, each holding two
 * header and value pairs. The public composable resolves the item's text fields into strings and
 * passes them to a private overload with the same name. That overload applies theme styles,
 * colors, horizontal padding and a divider. The top part keeps the default FIRST group position
 * and the bottom part passes LAST, so the two parts read as one group.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.instrumentdetails.InstrumentDetailsFundEtfKeyInformationItem
import app.text3.resolveComposable
import app.theme.Theme
import ui.listitem.DividedListItem
import ui.listitem.GroupPosition

@Composable
fun InstrumentDetailsFundEtfKeyInfoView(item: InstrumentDetailsFundEtfKeyInformationItem) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top part: total expense ratio and currency. It is tagged for tests and relies on the
        // default FIRST position.
        InstrumentDetailsFundEtfKeyInfoView(
            modifier = Modifier.testTag("key_information_top_part"),
            firstHeader = item.totalExpenseRatioHeader.resolveComposable(),
            firstValue = item.totalExpenseRatioValue.resolveComposable(),
            secondHeader = item.currencyHeader.resolveComposable(),
            secondValue = item.currencyValue.resolveComposable(),
        )
        // Bottom part: distribution and distribution frequency. Passing LAST closes the group that
        // the top part opens.
        InstrumentDetailsFundEtfKeyInfoView(
            modifier = Modifier.testTag("key_information_bottom_part"),
            firstHeader = item.distributionHeader.resolveComposable(),
            firstValue = item.distributionValue.resolveComposable(),
            secondHeader = item.distributionFrequencyHeader.resolveComposable(),
            secondValue = item.distributionFrequencyValue.resolveComposable(),
            position = GroupPosition.LAST,
        )
    }
}

/**
 * This overload differs from the public one by its string parameters. position defaults to FIRST,
 * while modifier has no default, so every caller must supply one; both callers here supply a test
 * tag.
 */
@Composable
private fun InstrumentDetailsFundEtfKeyInfoView(
    firstHeader: String,
    firstValue: String,
    secondHeader: String,
    secondValue: String,
    position: GroupPosition = GroupPosition.FIRST,
    modifier: Modifier,
) {
    // Headers and values each get their own style and color pair, and the bottom pair is aligned
    // to the end. The caller's modifier is extended with horizontal padding rather than replaced.
    DividedListItem(
        modifier = modifier.padding(horizontal = Theme.dimens.horizontalPadding),
        topHeadline = firstHeader,
        topHeadlineStyle = Theme.typography.headerStyle,
        topHeadlineColor = Theme.colors.headerColor,
        topSupporting = firstValue,
        topSupportingStyle = Theme.typography.valueStyle,
        topSupportingColor = Theme.colors.valueColor,
        bottomHeadline = secondHeader,
        bottomHeadlineStyle = Theme.typography.headerStyle,
        bottomHeadlineColor = Theme.colors.headerColor,
        bottomSupporting = secondValue,
        bottomSupportingStyle = Theme.typography.valueStyle,
        bottomSupportingColor = Theme.colors.valueColor,
        bottomHorizontalAlignment = Alignment.End,
        groupPosition = position,
        showHorizontalDivider = true,
    )
}
