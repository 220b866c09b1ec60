/*
 * Draws a drawable resource as a tinted icon centered inside a fixed-size, rounded,
 * background-filled box, with every size and color taken from Theme.
 */
package app.orders.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.theme.Theme

@Composable
fun OrdersOverviewItemImage(
    modifier: Modifier = Modifier,
    @DrawableRes id: Int,
) {
    // The same rounded shape is used for clipping and for the background.
    val shape = RoundedCornerShape(Theme.dimens.cornerRadius)
    // The caller's modifier is chained after size, clip and background, so the themed size,
    // clipping and fill come first and the caller's additions follow them in the chain.
    Box(
        modifier =
            Modifier
                .size(Theme.dimens.imageSize)
                .clip(shape)
                .background(Theme.colors.background, shape)
                .then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        // The content description is null, so accessibility services treat the icon as decorative.
        Icon(
            painter = painterResource(id = id),
            contentDescription = null,

            modifier = Modifier.size(Theme.dimens.icon),
            tint = Theme.colors.onBackground,
        )
    }
}
