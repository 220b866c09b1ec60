/*
 * Builds a loading placeholder: a shimmering rounded header bar followed by count ShimmerRow
 * entries, stacked in a start-aligned column spaced by the theme's item spacing.
 */
package shimmer2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.Dimens
import app.theme.Theme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment

@Composable
fun ShimmerGroup(
    modifier: Modifier = Modifier,
    count: Int = 4
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // The clip comes before shimmerAnimation so the gradient is painted inside the rounded
        // shape. If the order were swapped, the background would be drawn with square corners.
        Spacer(
            modifier = Modifier
                .width(Theme.dimens.shimmerHeaderWidth)
                .height(Theme.dimens.shimmerHeaderHeight)
                .clip(
                RoundedCornerShape(Dimens.shimmerCornerRadius)
            ).shimmerAnimation()
        )
        // When count is zero or negative, repeat runs nothing and only the header bar is shown.
        repeat(count) {
            ShimmerRow()
        }
    }
}
