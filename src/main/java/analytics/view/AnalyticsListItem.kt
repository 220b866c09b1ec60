/*
 * Renders one analytics entry inside a grouped card, choosing between a full position layout and a
 * compact empty layout. The card wrapper receives the caller's modifier and the group position.
 * The divider wrapper adds a separator under FIRST and MIDDLE items and passes its own modifier on
 * as space. The chosen content uses space as its base modifier.
 */
package analytics.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.Theme
import badge.BadgeColors
import ui.listitem.ActiveIndicatorWrapper
import ui.listitem.GroupPosition
import ui.listitem.ListItemCardWrapper

@Composable
fun AnalyticsListItem(
    modifier: Modifier = Modifier,
    indicatorColor: Color,
    title: String,
    onClick: () -> Unit,
    groupPosition: GroupPosition,
    firstLine: String? = null,
    secondLine: String? = null,
    thirdLine: String? = null,
    badgeColors: BadgeColors? = null,
    iconRes: Int? = null
) {
    ListItemCardWrapper(
        modifier = modifier,
        groupPosition = groupPosition
    ) {
        ListItemDividerWrapper(
            groupPosition = groupPosition
        ) { space ->

            // Full position content only when every detail line is present, otherwise the empty placeholder
            if (firstLine != null
                && badgeColors != null
                && secondLine != null
                && thirdLine != null
            ) {
                // The indicator is always shown as active in indicatorColor. The click handler
                // sits on this wrapper rather than on the inner content.
                ActiveIndicatorWrapper(
                    modifier = Modifier
                        .clickable(
                            onClick = { onClick() }
                        ),
                    isActive = true,
                    color = indicatorColor
                ) {
                    PositionListItemContent(
                        modifier = space
                            .padding(
                                vertical = Theme.dimens.listItemSpacing
                            ),
                        icon = iconRes,
                        highlighted = true,
                        title = title,
                        subtitle = firstLine,
                        text = secondLine,
                        badgeText = thirdLine,
                        badgeColors = badgeColors
                    )
                }
            } else {
                // This branch runs when any of firstLine, secondLine, thirdLine or badgeColors is
                // null, for example when firstLine is set but thirdLine is null. Here iconRes is
                // required, and requireNotNull throws IllegalArgumentException if it is null.
                AnalyticsEmptyListItemContent(
                    modifier = space,
                    icon = requireNotNull(iconRes),
                    title = title,
                    onClick = onClick
                )
            }
        }
    }
}
