/*
 * Lays out one analytics position row as a full-width Box whose children overlap: an optional
 * leading icon, a two-line text column, and a chevron that appears only when the row is
 * highlighted. The Box stacks its children instead of placing them side by side, so the column's
 * start and end padding is what keeps the text from drawing under the icon and the chevron. The
 * first line pairs the title with the value text, and the second pairs the subtitle with a small
 * badge.
 */
package analytics.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Theme
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import icons.R

/**
 * The caller's modifier is applied only to the outer Box, with fillMaxWidth added after it. The
 * icon is a drawable resource id, and null removes both the icon and its wider start padding.
 */
@Suppress("ktlint:compose:multiple-emitters-check")
@Composable
fun PositionListItemContent(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    highlighted: Boolean,
    title: String,
    subtitle: String,
    text: String,
    badgeText: String,
    badgeColors: BadgeColors
) {
    // CenterStart places the icon at the left edge, vertically centered; the column also takes
    // this alignment when it is shorter than the Box.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        icon?.let {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.padding(start = Theme.dimens.spacingMedium),
                tint = Theme.colors.secondaryText,
            )
        }

        // Leave room for the leading icon and the trailing chevron when they are shown
        Column(
            modifier = Modifier.padding(
                start = if (icon != null) Theme.dimens.spacingXLarge else Theme.dimens.spacingMedium,
                end = if (highlighted) Theme.dimens.spacingLarge else Theme.dimens.spacingMedium,
            ),
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingMedium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight(1f), the title takes whatever width the value text leaves, so a long
                // title is cut to one ellipsized line while the value keeps its natural width; it
                // is emphasized only when an icon is shown.
                Text(
                    text = title,
                    modifier = Modifier.testTag("AnalyticsListItem_title_text").weight(1f),
                    color = Theme.colors.primaryText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = if (icon != null) Theme.typography.bodyEmphasized else Theme.typography.body,
                )
                // Having no weight, this text is measured before the weighted title, so it claims
                // its width first.
                Text(
                    text = text,
                    modifier = Modifier.testTag("AnalyticsListItem_value_text"),
                    color = Theme.colors.primaryText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Theme.typography.body,
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingMedium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This row follows the same split as the title row: the subtitle shrinks and
                // ellipsizes, and the badge keeps its own size.
                Text(
                    text = subtitle,
                    modifier = Modifier.testTag("AnalyticsListItem_subtitle_text").weight(1f),
                    color = Theme.colors.secondaryText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Theme.typography.caption,
                )
                Badge(
                    text = badgeText,
                    colors = badgeColors,
                    sizes = BadgeSizes.small,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

        // CenterEnd overrides the Box's CenterStart for the chevron. The same highlighted flag
        // widens the column's end padding, so the two must change together.
        if (highlighted) {
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = Theme.dimens.spacingMedium)
                    .align(Alignment.CenterEnd),
                tint = Theme.colors.secondaryText,
            )
        }
    }
}
