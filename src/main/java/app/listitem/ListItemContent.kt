/*
 * Draws one list row as a Compose column: an optional top divider, a padded row with leading
 * content, headline and supporting text, badges, trailing slots and a chevron, then optional
 * bottom content and a bottom divider. A single interaction source is shared between the clickable
 * modifier and the pressed and hovered state reads, so touches and hover change the background on
 * the next recomposition. The active and enabled flags pick the colors for the text and the
 * resource badge, and the group position decides whether a bottom divider separates this row from
 * the next.
 */
package app.listitem

import androidx.compose.ui.text.font.FontWeight as F_2
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import app.ui.util.conditional
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import resources.Drawables
import ui.listitem.GroupPosition
import ui.listitem.ListItemColors

/**
 * Each text part may be a String or an AnnotatedString, and each has a slot lambda shown after it.
 * Callers pass the text styles and colors; the active and enabled flags may override those colors.
 */
@Composable
internal fun ListItemContent(
    modifier: Modifier = Modifier,
    colors: ListItemColors = ListItemColors.default,
    headline: CharSequence? = null,
    headlineSuffix: CharSequence? = null,
    titleStyle: TextStyle,
    headlineColor: Color,
    supportingText: CharSequence? = null,
    subtitleStyle: TextStyle,
    supportingTextColor: Color,
    maxLines: Int = Int.MAX_VALUE,
    badgeText: String? = null,
    badgeColors: BadgeColors = BadgeColors.informative,
    groupPosition: GroupPosition = GroupPosition.NONE,
    isActive: Boolean = false,
    hasDivider: Boolean = false,
    dividerThickness: Dp = Theme.dimens.dividerWidth,
    dividerColor: Color = Theme.colors.borderSecondary,
    showBottomDivider: Boolean = false,
    bottomDividerThickness: Dp = Theme.dimens.dividerWidth,
    bottomDividerColor: Color = Theme.colors.borderSecondary,
    @DrawableRes badgeRes: Int? = null,
    showChevron: Boolean = false,
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null,
    headlineContent: (@Composable () -> Unit)? = null,
    supportingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    textAlign: TextAlign? = null,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
) {
    // Kept across recompositions so the clickable below and the two state reads use the same
    // source; with separate sources, pressed and hovered would never turn true here.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()
    val isHovered: Boolean by interactionSource.collectIsHoveredAsState()

    // Recomputed only when a key changes. Pressed beats hovered, so a hovered row that is pressed
    // shows colors.pressed; a null pressed or hovered color falls through to colors.background.
    val background = remember(isPressed, isHovered, colors) {
        when {
            isPressed && colors.pressed != null -> colors.pressed
            isHovered && colors.hovered != null -> colors.hovered
            else -> colors.background
        }
    }

    // Disabled wins over active: isActive = true with enabled = false still gives neutral200, and
    // the caller's headlineColor is used only when the row is enabled and not active.
    val rawHeadlineColor =
        when {
            isActive && enabled -> Theme.colors.primary
            !enabled -> {
                Theme.colors.neutral200
            }
            else -> headlineColor
        }

    // Same order as the headline color, so both texts always change color together.
    val rawSupportingTextColor =
        when {
            isActive && enabled -> Theme.colors.primary
            !enabled -> Theme.colors.neutral200
            else -> supportingTextColor
        }

    // The first parameter of TextStyle.copy is the color, so only the color of the caller's style
    // is replaced.
    val resolvedHeadlineStyle = titleStyle.copy(rawHeadlineColor)
    val resolvedSupportingTextStyle = subtitleStyle.copy(rawSupportingTextColor)

    Column(
        modifier = modifier
            .background(background)
            .conditional((onClick != null) || (onLongClick != null)) {
                // The ripple uses the pressed color when one is set; Color.Unspecified leaves the
                // ripple on its default color.
                combinedClickable(
                    interactionSource = interactionSource,
                    indication = ripple(color = colors.pressed ?: Color.Unspecified),
                    enabled = enabled && (onClick != null || onLongClick != null),
                    onLongClick = { onLongClick?.invoke() },
                    onClick = { onClick?.invoke() },
                )
            },
    ) {
        // Top divider, drawn before the content; the bottom divider further down has its own flag
        // and styling.
        if (hasDivider) {
            Divider(
                thickness = dividerThickness,
                color = dividerColor
            )
        }
        // The indicator is drawn first, so the content row is drawn over it, and it is aligned to
        // the vertical center at the start.
        Box(contentAlignment = Alignment.CenterStart) {
            if (isActive) {
                ActiveIndicator(Modifier)
            }
            Row(modifier = Modifier
                .padding(Theme.dimens.xs_m),
                verticalAlignment = verticalAlignment) {
                // The spacer is added only when leading content exists, so rows without it get no
                // gap at the start.
                leadingContent?.let {
                    it.invoke()
                    Spacer(Modifier.width(Theme.dimens.xs_m))
                }
                // Unweighted children here (trailing content, badge icon, chevron) are measured
                // first, and the weighted text column then takes the width that is left.
                Row(
                    verticalAlignment = verticalAlignment,
                    horizontalArrangement = Arrangement.spacedBy(Theme.dimens.xxs_l)) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(Theme.dimens.xs_l),
                        horizontalAlignment = horizontalAlignment
                    ) {


                        // The row appears when either part is set; if only the suffix is set,
                        // SpaceEvenly puts equal space on both sides of it, so it ends up
                        // centered.
                        if(headline != null || headlineSuffix != null) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // With the headline weighted, it fills the space left over and the
                                // suffix keeps its own width at the end.
                                val headlineModifier = Modifier.weight(1f)
                                if (headline != null) {
                                    // Any CharSequence other than String or AnnotatedString, such
                                    // as a StringBuilder, falls to the empty branch and draws
                                    // nothing.
                                    when (headline) {
                                        is String -> {
                                            Text(modifier = headlineModifier, text = headline, style = resolvedHeadlineStyle, textAlign = textAlign)
                                        }

                                        is AnnotatedString -> {
                                            Text(
                                                modifier = headlineModifier,
                                                text = headline,
                                                style = resolvedHeadlineStyle,
                                                textAlign = textAlign
                                            )
                                        }

                                        else -> {}
                                    }
                                }
                                // The suffix uses the same resolved style and color as the
                                // headline, so an active or disabled row recolors both.
                                if (headlineSuffix != null) {
                                    when (headlineSuffix) {
                                        is String -> {
                                            Text(
                                                modifier = Modifier.padding(start = Theme.dimens.xxs_l),
                                                text = headlineSuffix,
                                                style = resolvedHeadlineStyle,
                                                textAlign = textAlign
                                            )
                                        }

                                        is AnnotatedString -> {
                                            Text(
                                                modifier = Modifier.padding(start = Theme.dimens.xxs_l),
                                                text = headlineSuffix,
                                                style = resolvedHeadlineStyle,
                                                textAlign = textAlign
                                            )
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        }
                        // Slot content of the headline follows its text.
                        headlineContent?.invoke()
                        // The column appears when either the supporting text or the badge text is
                        // set, and the badge sits below the text.
                        if (supportingText != null || badgeText != null) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(Theme.dimens.xxxs_l),
                            ) {
                                // maxLines defaults to Int.MAX_VALUE, so the ellipsis appears only
                                // when a caller sets a smaller limit; the headline above has no
                                // limit.
                                when (supportingText) {
                                    is String -> {
                                        Text(
                                            text = supportingText,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = maxLines,
                                            style = resolvedSupportingTextStyle,
                                            textAlign = textAlign
                                        )
                                    }

                                    is AnnotatedString -> {
                                        Text(
                                            text = supportingText,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = maxLines,
                                            style = resolvedSupportingTextStyle,
                                            textAlign = textAlign
                                        )
                                    }

                                    else -> {}
                                }
                                // The text badge always uses the small size and normal weight;
                                // only its colors come from the caller.
                                badgeText?.let {
                                    Badge(
                                        text = it,
                                        colors = badgeColors,
                                        sizes = BadgeSizes.small,
                                        fontWeight = F_2.Normal
                                    )
                                }

                            }
                        }
                        // Slot content of the supporting part follows its text.
                        supportingContent?.invoke()
                    }
                    // Called with the inner RowScope, so trailing content can use weight or align
                    // within the same row as the text column.
                    trailingContent?.invoke(this)
                    badgeRes?.let {
                        val item = painterResource(it)
                        // The caller's colors have no effect here: the icon is primary only when
                        // the row is both active and enabled, and neutral200 in every other case.
                        val badgeColor = if (isActive && enabled) {
                            Theme.colors.primary
                        } else {
                            Theme.colors.neutral200
                        }
                        Icon(item, contentDescription = null, tint = badgeColor)
                    }
                    // The chevron is always tinted neutral200, whatever the active and enabled
                    // state.
                    if (showChevron) {
                        val item = painterResource(Drawables.chevron)
                        Icon(item, contentDescription = null, tint = Theme.colors.neutral200)
                    }
                }
            }
        }
        bottomContent?.let {
            // Added below the padded row, inset by xxs_l on the sides and at the bottom, and
            // centered horizontally in the outer column.
            Box(
                modifier = Modifier.padding(horizontal = Theme.dimens.xxs_l).padding(bottom = Theme.dimens.xxs_l).align(Alignment.CenterHorizontally),
            ) {
                it.invoke()
            }
        }

        // FIRST and MIDDLE rows always get a divider, while LAST and NONE get one only through
        // showBottomDivider, so the final row of a group is not closed by a line unless asked.
        if (showBottomDivider || groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.MIDDLE) {
            Divider(
                thickness = bottomDividerThickness,
                color = bottomDividerColor,
            )
        }
    }
}
