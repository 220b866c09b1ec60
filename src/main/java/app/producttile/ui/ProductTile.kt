package app.producttile.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Dimens
import app.theme.Theme

/**
 * icon is required but follows parameters with defaults, so callers pass it by name.
 */
@Composable
fun TileXSmall(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    @DrawableRes icon: Int,
) {
    val dimens = Theme.dimens
    val colors = Theme.colors

    // onClick is always given to Card, so the tile stays clickable and shows press feedback. With
    // a null onClick a tap does nothing.
    Card(
        onClick = { onClick?.invoke() },
        modifier = modifier
            .width(dimens.K0())
            .height(Dimens.J0()),
        shape = RoundedCornerShape(dimens.q()),
        colors = CardDefaults.cardColors(containerColor = colors.l0()),
    ) {
        Column {
            // Only null hides the subtitle row; an empty string still adds its padding.
            subtitle?.let {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(
                        start = dimens.C0(),
                        top = dimens.C0(),
                        end = dimens.C0()
                    ),
                    color = colors.u0(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Theme.typography.i(),
                )
            }
            // Without a subtitle the title takes the subtitle's C0 top inset, so the first line
            // keeps the same offset. Text past two lines is ellipsised.
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = dimens.C0(),
                    top = if (subtitle != null) dimens.F0() else dimens.C0(),
                    end = dimens.C0()
                ),
                color = colors.p0(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Theme.typography.v(),
            )
            // Pushes the icon to the bottom of the tile
            Spacer(modifier = Modifier.weight(1f))
            Box(modifier = Modifier.fillMaxWidth()) {
                // A null content description marks the icon as decorative for accessibility
                // services.
                Image(
                    painterResource(icon),
                    null,
                    modifier = Modifier.padding(horizontal = dimens.A0())
                )
            }
        }
    }
}
