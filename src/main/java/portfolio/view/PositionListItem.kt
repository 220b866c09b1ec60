/*
 * Renders one grouped position row. Inside card and divider wrappers, a clickable column can show
 * a resolved label above the title, subtitle, text and badge content. Only the card wrapper gets
 * the caller's modifier. The content takes its modifier from an enclosing wrapper's lambda, and
 * chipText and chipColors go on as the badge text and colours.
 */
package portfolio.view

import androidx.compose.ui.text.font.FontWeight as F_2
import analytics.view.ListItemDividerWrapper
import analytics.view.PositionListItemContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resource.ResourceIds
import app.theme.Theme
import badge.BadgeColors
import strings.StringResolver
import ui.listitem.GroupPosition
import ui.listitem.ListItemCardWrapper

@Composable
fun PositionListItem(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
    groupPosition: GroupPosition,
    subtitle: String,
    text: String,
    chipText: String,
    chipColors: BadgeColors,
    showLabel: Boolean
) {
    // Both wrappers get the same groupPosition, so they describe the row's place in its group
    // identically.
    ListItemCardWrapper(modifier, groupPosition = groupPosition) {
        ListItemDividerWrapper(groupPosition = groupPosition) {
            // Because clickable comes before padding, the whole padded column responds to taps,
            // not just its content. The it used below comes from an enclosing wrapper's lambda,
            // since Column's content lambda takes no parameter.
            Column(
                modifier = Modifier.clickable(
                    onClick = { onClick() }
                ).padding(
                    vertical = Theme.dimens.app12,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // When showLabel is false, the label is skipped and the content sits directly
                // under the top padding.
                if (showLabel) {
                    Text(
                        text = StringResolver.resolve(ResourceIds.positionListItemLabel),
                        modifier = Modifier
                            .padding(
                                start = Theme.dimens.app12,
                                end = Theme.dimens.app12,
                                bottom = Theme.dimens.app4,
                            ),
                        color = Theme.colors.label(),
                        style = Theme.typography.label().copy(
                            fontWeight = F_2.Normal
                        )
                    )
                }
                // The named modifier must stay first, because the positional null and false
                // after it fill the second and third parameters.
                PositionListItemContent(
                    modifier = it,
                    null,
                    false,
                    title = title,
                    subtitle = subtitle,
                    text = text,
                    badgeText = chipText,
                    badgeColors = chipColors
                )
            }
        }
    }
}
