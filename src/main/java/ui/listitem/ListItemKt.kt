package ui.listitem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.listitem.ListItemContent
import app.theme.Theme
import badge.BadgeColors
import androidx.compose.ui.text.TextStyle
import resources.Drawables

/**
 * Passes every argument through to ListItemContent unchanged. Defaults: no line limit
 * (Int.MAX_VALUE), divider hidden, inset equal to the divider width, and theme colours and type
 * read when the item is composed.
 */
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    colors: ListItemColors = ListItemColors(),
    overlineText: CharSequence? = null,
    headlineText: CharSequence? = null,
    headlineStyle: TextStyle = Theme.typography.foregroundLg(),
    headlineColor: Color = Theme.colors.foregroundPrimary,
    supportingText: CharSequence? = null,
    supportingStyle: TextStyle = Theme.typography.foregroundMd(),
    supportingColor: Color = Theme.colors.foregroundTertiary,
    testTag: String? = null,
    badgeColors: BadgeColors = BadgeColors(),
    maxLines: Int = Int.MAX_VALUE,
    groupPosition: GroupPosition = GroupPosition.NONE,
    isSelected: Boolean = false,
    isExpanded: Boolean = false,
    dividerThickness: Dp = Theme.dimens.dividerWidth,
    dividerColor: Color = Theme.colors.borderSecondary,
    isDividerVisible: Boolean = false,
    dividerInset: Dp = Theme.dimens.dividerWidth,
    outlineColor: Color = Theme.colors.borderSecondary,
    hasIcon: Boolean = false,
    @DrawableRes chevronIcon: Int? = null,
    isSelectable: Boolean = false,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
) {
    // groupPosition goes both to the wrapper, which supplies the shape, and to the content, so the
    // content's shape matches the card's position in its group.
    ListItemCardWrapper(
        modifier = modifier,
        groupPosition = groupPosition,
    ) { shape ->
        ListItemContent(
            shape = shape,
            colors = colors,
            overlineText = overlineText,
            headlineText = headlineText,
            headlineStyle = headlineStyle,
            headlineColor = headlineColor,
            supportingText = supportingText,
            maxLines = maxLines,
            supportingStyle = supportingStyle,
            supportingColor = supportingColor,
            testTag = testTag,
            badgeColors = badgeColors,
            groupPosition = groupPosition,
            isSelected = isSelected,
            isExpanded = isExpanded,
            dividerThickness = dividerThickness,
            dividerColor = dividerColor,
            isDividerVisible = isDividerVisible,
            dividerInset = dividerInset,
            outlineColor = outlineColor,
            // hasIcon replaces any given icon with the chevron
            chevronIcon = if (hasIcon) Drawables.chevron else chevronIcon,
            onClick = onClick,
            onLongClick = onLongClick,
            isSelectable = isSelectable,
            enabled = enabled,
            content = content,
            leadingContent = leadingContent,
            trailingContent = trailingContent,
            verticalAlignment = verticalAlignment,
        )
    }
}
