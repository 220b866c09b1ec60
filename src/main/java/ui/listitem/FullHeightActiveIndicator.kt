/*
 * Draws a vertical bar that fills its parent's height, minus a theme padding at top and bottom,
 * with rounded corners only on its end side. The bar is half pushed past the parent's start edge,
 * so only the rounded half shows next to the content.
 */
package ui.listitem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import app.theme.Theme

/**
 * Компонент, который помогает реализовать верный индикатор активности в композабле [ActiveIndicatorWrapper]
 */
@Composable
fun FullHeightActiveIndicator(
    color: Color,
    modifier: Modifier = Modifier,
) {
    // The bar is twice this width and offset back by it. For a 4dp width it spans −4dp to 4dp, and
    // only 0 to 4dp lies inside the parent.
    val fullSize = Theme.dimens.activeIndicatorWidth
    val roundedCornerSize = Theme.dimens.activeIndicatorCornerRadius
    // Padding comes before width and fillMaxHeight, so the bar is shorter than the wrapper's
    // intrinsic-min height by twice the vertical padding. The width is left unchanged.
    Spacer(
        modifier = modifier
            .padding(vertical = Theme.dimens.activeIndicatorVerticalPadding)
            .width(fullSize * 2)
            .fillMaxHeight()
            // Смещаем по x на 50% влево
            .offset(x = -fullSize)
            .clip(RoundedCornerShape(topEnd = roundedCornerSize, bottomEnd = roundedCornerSize))
            .background(color = color)
    )
}
