/*
 * Draws a one-line text label in a rounded, filled pill, with an optional drawable after the text.
 * All colors and dimensions come from the BadgeColors and BadgeSizes values passed in, and the
 * composable keeps no state of its own.
 */
package badge

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.Theme

/**
 * The caller's modifier sits first in the chain, so it applies outside the clip and fill that are
 * added below.
 */
@Composable
fun Badge(
    modifier: Modifier = Modifier,
    text: String,
    colors: BadgeColors,
    sizes: BadgeSizes,
    @DrawableRes icon: Int? = null,
    fontWeight: FontWeight = FontWeight.Medium,
) {
    // Clip comes before background so the fill follows the rounded corners, and padding comes
    // after background so the fill also covers the padding; the height is capped, not fixed.
    Row(
        modifier = modifier
            .clip(shape = RoundedCornerShape(sizes.cornerRadius))
            .heightIn(max = sizes.height)
            .background(colors.backgroundColor)
            .padding(horizontal = sizes.horizontalPadding)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = colors.contentColor,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = sizes.textStyle,
        )

        if (icon != null) {
            // The icon is decorative, so it has no content description, and it takes the same
            // content color as the text.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.padding(start = Theme.dimens.badgeIconSpacing),
                tint = colors.contentColor,
            )
        }
    }
}
