/*
 * Renders a list row by placing ListItemContent inside ListItemCardWrapper and mapping this
 * function's parameter names onto the names ListItemContent expects. Several parameters form alias
 * chains: title defaults to headline, which defaults to headlineText. In the same way, description
 * defaults to subtitle, which defaults to supportingText, and position defaults to groupPosition.
 * Kotlin resolves defaults in declaration order, so each alias sees the value settled just before
 * it, and the most specific name a caller passes wins. The wrapper takes the outer modifier and
 * position, then hands its content a separate modifier.
 */
package ui.listitem

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.listitem.ListItemContent
import app.theme.Theme
import badge.BadgeColors
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.platform.testTag

/**
 * Passes its arguments on to ListItemContent; overlineText, isExpanded, dividerInset,
 * outlineColor and isSelectable have no counterpart there and are not drawn. Defaults: no line
 * limit (Int.MAX_VALUE), divider hidden, and theme colours and type read when the item is composed.
 */
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    colors: ListItemColors = ListItemColors.default,
    overlineText: CharSequence? = null,
    headlineText: CharSequence? = null,
    headlineStyle: TextStyle = Theme.typography.foregroundLg,
    headlineColor: Color = Theme.colors.foregroundPrimary,
    supportingText: CharSequence? = null,
    supportingStyle: TextStyle = Theme.typography.foregroundMd,
    supportingColor: Color = Theme.colors.foregroundTertiary,
    testTag: String? = null,
    badgeColors: BadgeColors = BadgeColors.informative,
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
    content: (@Composable () -> Unit)? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    headlineContent: (@Composable () -> Unit)? = null,
    supportingContent: (@Composable () -> Unit)? = null,
    headline: CharSequence? = headlineText,
    title: CharSequence? = headline,
    titleStyle: TextStyle = headlineStyle,
    titleColor: Color = headlineColor,
    subtitle: CharSequence? = supportingText,
    description: CharSequence? = subtitle,
    subtitleStyle: TextStyle = supportingStyle,
    subtitleColor: Color = supportingColor,
    position: GroupPosition = groupPosition,
) {
    // The outer modifier shapes the card wrapper, while the test tag is added only to the modifier
    // the wrapper hands back, so the tag lands on the content rather than the card. With
    // headlineText = "A" and title = "B", ListItemContent shows "B"; with only headlineText = "A",
    // the chain carries "A" through to it. hasDivider is always false, and one dividerThickness
    // and dividerColor feed both divider argument pairs, so only isDividerVisible changes whether
    // a divider shows. trailingContent, when present, is wrapped in a new lambda that calls it.
    ListItemCardWrapper(
        modifier = modifier,
        groupPosition = position,
    ) { contentModifier ->
        ListItemContent(
            modifier = if (testTag != null) contentModifier.testTag(testTag) else contentModifier,
            colors = colors,
            headline = title,
            titleStyle = titleStyle,
            headlineColor = titleColor,
            supportingText = description,
            maxLines = maxLines,
            subtitleStyle = subtitleStyle,
            supportingTextColor = subtitleColor,
            badgeColors = badgeColors,
            groupPosition = position,
            isActive = isSelected,
            hasDivider = false,
            dividerThickness = dividerThickness,
            dividerColor = dividerColor,
            showBottomDivider = isDividerVisible,
            bottomDividerThickness = dividerThickness,
            bottomDividerColor = dividerColor,
            // hasIcon replaces any given icon with the chevron
            badgeRes = if (hasIcon) null else chevronIcon,
            showChevron = hasIcon,
            onClick = onClick,
            onLongClick = onLongClick,
            enabled = enabled,
            bottomContent = content,
            headlineContent = headlineContent,
            supportingContent = supportingContent,
            leadingContent = leadingContent,
            trailingContent = trailingContent?.let { trailing -> { trailing() } },
            verticalAlignment = verticalAlignment,
        )
    }
}
