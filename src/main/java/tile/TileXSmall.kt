/*
 * Draws a compact clickable card tile from theme tokens. The kicker and the subtitle are emitted
 * only when they are non-null, so a tile with neither shows just the label.
 */
package tile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Theme

/**
 * The small text tile of a trends pager: the kicker above, the label, and the subtitle below; the whole tile is the
 * click target.
 */
@Composable
fun TileXSmall(
    label: String,
    kicker: String?,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClick: () -> Unit,
) {
    val dimens = Theme.dimens
    val colors = Theme.colors
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(dimens.tileCornerRadius),
        colors = CardDefaults.cardColors(containerColor = colors.tileBackground),
    ) {
        Column(modifier = Modifier.padding(dimens.tilePadding)) {
            // The kicker is limited to one line with no overflow set, so a longer kicker is
            // clipped rather than ellipsized.
            kicker?.let { Text(text = it, color = colors.tileOverlineText, maxLines = 1, style = Theme.typography.tileOverline) }
            // The label wraps to two lines and ends with an ellipsis beyond that.
            Text(text = label, color = colors.tileText, maxLines = 2, overflow = TextOverflow.Ellipsis, style = Theme.typography.tileTitle)
            // The subtitle reuses the kicker colour but sets no style, so it takes the surrounding
            // text style.
            subtitle?.let { Text(text = it, color = colors.tileOverlineText, maxLines = 2, overflow = TextOverflow.Ellipsis) }
        }
    }
}
