/*
 * Draws one list row: a column that holds optional overline text above the caller's content,
 * followed by an optional badge image at the row's end. The string overload wraps its value in
 * body-style text and passes everything else to the composable overload, so both share the same
 * layout and badge handling. Only the badge receives onClick.
 */
package listitems

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import com.solvevia.banking.uilibrary.compose.util.conditional
import ui2.Dimens
import ui2.Theme

@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    overlineText: String? = null,
    textColor: Color = Theme.colors.textSecondary,
    badge: Painter? = null,
    badgeColor: Color? = null,
    onClick: (() -> Unit)? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable () -> Unit,
) {
    // Padding comes from Dimens, while the gap between the column and the badge comes from
    // Theme.dimens.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimens.horizontalPadding,
                vertical = Dimens.verticalPadding
            ),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.listItemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f gives the column all the width the badge leaves free, which pushes the
        // badge to the end edge. The horizontalAlignment parameter aligns only the column's
        // children.
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.spacedBy(Dimens.listItemContentSpacing),
            horizontalAlignment = horizontalAlignment
        ) {
            // The overline is skipped only when it is null. An empty string still adds a Text and
            // its spacing.
            overlineText?.let { text ->
                Text(
                    text,
                    color = textColor,
                    style = Theme.typography.overline,
                )
            }
            content()
        }
        // Without a painter, neither the image nor any click handling is added, so onClick then
        // has no effect.
        badge?.let {
            // The badge only becomes clickable when a click handler is given
            val badgeModifier = Modifier.conditional(onClick != null) {
                // The ripple is unbounded, so it can spread past the image's bounds.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { onClick?.invoke() }
                )
            }
            // When badgeColor is null, no filter is applied and the painter keeps its own colours.
            val badgeTint = badgeColor?.let { color -> ColorFilter.tint(color) }
            // A null contentDescription marks the badge as decorative for accessibility services.
            Image(
                it,
                contentDescription = null,
                modifier = badgeModifier,
                colorFilter = badgeTint
            )
        }
    }
}

@Composable
fun ListItem(
    value: String,
    modifier: Modifier = Modifier,
    overlineText: String? = null,
    badge: Painter? = null,
    badgeColor: Color? = null,
    onClick: (() -> Unit)? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start
) {
    // textColor is not forwarded, so any overline here uses the default
    // Theme.colors.textSecondary.
    ListItem(
        modifier = modifier,
        overlineText = overlineText,
        badge = badge,
        badgeColor = badgeColor,
        onClick = onClick,
        horizontalAlignment = horizontalAlignment
    ) {
        Text(
            value,
            color = Theme.colors.text,
            style = Theme.typography.body,
        )
    }
}
