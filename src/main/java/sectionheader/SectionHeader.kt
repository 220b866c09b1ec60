/*
 * Renders a full-width header row with the title text on the left and optional controls on the
 * right, pushed apart by SpaceBetween. The shown string comes from text, which defaults to title,
 * so passing text overrides title. Each control appears only when its flag or value is set:
 * hasIcon true, a non-null badgeIcon, or a non-null subtitle. Clicking a control calls its
 * matching callback if one was given and otherwise does nothing. Typography and text color come
 * from the given SectionHeaderStyle, and button colors from ButtonColors.
 */
package sectionheader

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes
import button.IconButton
import button.IconButtonSizes
import resources.Resources

/**
 * Canonical [SectionHeader] component which features its normal [title], the optional [subtitle], [badgeIcon] and
 * [iconAction]. The [badgeIcon] is also influenced by [badgeColors] and it's [badgeAction]. Plus [subtitle] is also
 * influenced by [subtitleColors] with it's [subtitleAction].
 */
@Composable
fun SectionHeader(
    title: String = "",
    modifier: Modifier = Modifier,
    style: SectionHeaderStyle = SectionHeaderStyle.default,
    maxLines: Int = Int.MAX_VALUE,
    badgeColors: ButtonColors = ButtonColors.tertiary,
    hasIcon: Boolean = false,
    iconAction: (() -> Unit)? = null,
    subtitle: String? = null,
    subtitleColors: ButtonColors = ButtonColors.tertiary,
    subtitleAction: (() -> Unit)? = null,
    @DrawableRes badgeIcon: Int? = null,
    badgeAction: (() -> Unit)? = null,
    text: String = title,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Because it is weighted with fill = false, this row is measured after the unweighted
        // trailing row. It therefore gets only the leftover width and can shrink below it, rather
        // than pushing the badge and subtitle off the edge.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight inside the inner row lets the title give up width to the optional icon.
            // With maxLines at Int.MAX_VALUE the text wraps, and the ellipsis appears only when a
            // smaller maxLines is reached.
            Text(
                modifier = Modifier.weight(1f, fill = false),
                text = text,
                style = style.titleStyle,
                color = style.textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines
            )

            // Show an icon if it is required:
            if (hasIcon) {
                // The icon resource and its tertiary color are fixed here; badgeColors does not
                // affect this button.
                IconButton(
                    size = IconButtonSizes.medium,
                    color = ButtonColors.tertiary,
                    icon = Resources.icon,
                    modifier = Modifier.padding(start = Theme.dimens.itemSpacing),
                    onClick = {
                        iconAction?.invoke()
                    }
                )
            }
        }

        // Unweighted, so it keeps its natural width; with no badge or subtitle it lays out
        // nothing.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Show the badge icon if it is set.
            if (badgeIcon != null) {
                IconButton(
                    size = IconButtonSizes.small,
                    color = badgeColors,
                    icon = badgeIcon,
                    modifier = Modifier.padding(start = Theme.dimens.itemSpacing),
                    onClick = {
                        badgeAction?.invoke()
                    }
                )
            }

            // Show the subtitle if it is required.
            if (subtitle != null) {
                // The subtitle is shown as a compact button styled by subtitleColors.
                Button(
                    text = subtitle,
                    buttonType = ButtonTypes.compact,
                    color = subtitleColors,
                    modifier = Modifier.padding(start = Theme.dimens.itemSpacing),
                    onClick = {
                        subtitleAction?.invoke()
                    }
                )
            }
        }
    }
}
