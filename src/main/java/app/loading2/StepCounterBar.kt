/*
 * Draws a horizontal step indicator split into equal segments, where the first filledCount
 * segments show a filled overlay. StepCounterBar measures the width it is given and divides it
 * among totalCount segments. Each segment stacks an empty view and an animated filled view in one
 * Box. When filledCount changes, filled views fade in or slide off to the left.
 */
package app.loading2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Theme

@Composable
fun StepCounterBar(
    modifier: Modifier,
    filledCount: Int,
    totalCount: Int,
) {
    // BoxWithConstraints exposes maxWidth, so the segments can share the bar's width; the clip
    // rounds the outer corners of the whole bar.
    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
    ) {
        val count = totalCount
        // Each segment gets an equal share of the width, so 300dp with 6 steps gives 50dp per
        // segment.
        val itemWidth = this.maxWidth / count
        LazyRow() {
            items(count = count) { index ->
                // The filled item is drawn over the empty one and slides out to the left when hidden
                Box {
                    StepCounterEmptyItemView(width = itemWidth, color = Theme.colors.stepEmpty)
                    val density = LocalDensity.current
                    // A segment is filled when its index is below filledCount, so 3 fills indices
                    // 0 to 2. Any value at or above totalCount fills all segments, and zero or
                    // below fills none. On exit the view slides its full width plus 4dp to the
                    // left: at density 2, a 100px view ends at -108px.
                    AnimatedVisibility(
                        visible = index < filledCount,
                        enter = fadeIn(),
                        exit = slideOutHorizontally(targetOffsetX = { -it - with(density) { 4.dp.roundToPx() } })
                    ) {
                        // It comes after the empty view in the same Box, so it draws on top of it.
                        StepCounterFilledItemView(itemWidth, Theme.colors.stepFilled)
                    }
                }
            }
        }
    }
}

@Composable
private fun StepCounterEmptyItemView(width: Dp, color: Color) {
    Box(
        modifier = Modifier
            .height(Theme.dimens.stepHeight)
            .width(width)
            .background(color = color)
            .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
    )
}

@Composable
private fun StepCounterFilledItemView(width: Dp, color: Color) {
    // Only the end corners are rounded, which gives the filled segment a rounded edge on its end
    // side.
    Box(
        modifier = Modifier
            .height(Theme.dimens.stepHeight)
            .width(width = width)
            .background(color = color)
            .clip(
                RoundedCornerShape(
                    topEnd = Theme.dimens.stepCornerRadius,
                    bottomEnd = Theme.dimens.stepCornerRadius,
                )
            )
    )
}
