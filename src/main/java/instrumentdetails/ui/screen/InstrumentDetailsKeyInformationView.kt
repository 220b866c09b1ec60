package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Theme
import app.resource.ResourceIds
import app.text3.resolveString
import ui.listitem.TwoColumnListItem
import ui.listitem.GroupPosition
import app.instrumentdetails.InstrumentDetailsStockKeyInformationItem

@Composable
fun InstrumentDetailsKeyInfoView(instrumentDetailsStockKeyInfoItem: InstrumentDetailsStockKeyInformationItem) {
    
    val modifier = Modifier
        .testTag("instrument_details_key_information_item")
        .padding(horizontal = Theme.dimens.contentPadding())

    // Both labels come from fixed resources, and only the two values vary. leftValue is resolved
    // through resolveString, while rightValue is passed as it is.
    TwoColumnListItem(
        modifier = modifier,
        title = stringResource(ResourceIds.keyInformationStartLabel),
        titleStyle = Theme.typography.body(),
        titleColor = Theme.colors.textSecondary(),
        subtitle = instrumentDetailsStockKeyInfoItem.leftValue.resolveString(),
        subtitleStyle = Theme.typography.bodyStrong(),
        subtitleColor = Theme.colors.textPrimary(),
        trailingTitle = stringResource(ResourceIds.keyInformationEndLabel),
        trailingTitleStyle = Theme.typography.body(),
        trailingTitleColor = Theme.colors.textSecondary(),
        trailingSubtitle = instrumentDetailsStockKeyInfoItem.rightValue,
        trailingSubtitleStyle = Theme.typography.bodyStrong(),
        trailingSubtitleColor = Theme.colors.textPrimary(),
        trailingAlignment = Alignment.End,
        trailingTextAlign = TextAlign.End,
        groupPosition = GroupPosition.ONLY
    )
}
