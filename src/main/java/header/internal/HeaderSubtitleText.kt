/*
 * Draws the subtitle row below the title, and draws nothing when text is null. If badgeColors is
 * given, the text appears as a small badge in those colors. Otherwise it appears as plain subtitle
 * text in the theme's style.
 */
package header.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Theme
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes

@Composable
internal fun renderSubtitle(
    text: String?,
    badgeColors: BadgeColors?
) {
    text?.let {
        // The gap above the subtitle reuses the button spacing dimension.
        Row(
            modifier = Modifier.padding(top = Theme.dimens.buttonSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            badgeColors?.let { colors ->
                Badge(
                    text = it,
                    colors = colors,
                    sizes = BadgeSizes.small
                )
            } ?: Text(
                text = it,
                style = Theme.typography.subtitle.copy(color = Theme.colors.subtitleText)
            )
        }
    }
}
