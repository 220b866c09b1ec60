/*
 * Draws a horizontal progress bar made of totalCount equal segments, with the first filledCount
 * segments filled. Each segment stacks a track-colored box under a filled box whose visibility is
 * animated. A segment that becomes filled fades in, and one that becomes unfilled slides out to
 * the left. Both segment views take their height from Theme.dimens.
 */
package app.loading3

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
import ui2.Theme

@Composable
fun StepCounterBar(
    filledCount: Int,
    totalCount: Int,
    modifier: Modifier
) {
    // BoxWithConstraints exposes maxWidth so the segments can split the available width, and the
    // clip rounds the whole bar's outer corners.
    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
    ) {
        // Every segment gets the same share of the width; for example, a maxWidth of 300.dp with a
        // totalCount of 5 gives 60.dp per segment.
        val itemWidth: Dp = maxWidth / totalCount

        LazyRow {

            // Indices below filledCount count as filled, so a filledCount of 2 fills indices 0 and
            // 1.
            items(totalCount) { index ->

                val isFilled = index < filledCount
                // Density converts the 4.dp gap to pixels inside the exit lambda, which receives
                // the segment's full width in pixels.
                val density = LocalDensity.current

                Box {

                    // Drawn first, so the track sits beneath the filled box and shows through once
                    // that box slides away.
                    StepCounterEmptyItemView(itemWidth, Theme.colors.trackColor)


                    AnimatedVisibility(
                        visible = isFilled,
                        enter = fadeIn(),
                        // Slide fully out past the item's own width plus a small gap.
                        exit = slideOutHorizontally(targetOffsetX = {
                            -(it + density.run { 4.dp.roundToPx() })
                        })

                    ) {
                        StepCounterFilledItemView(width = itemWidth, Theme.colors.progressColor)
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
            .height(Theme.dimens.barHeight)
            .width(width)
            .background(color)
            .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
    )
}

@Composable
private fun StepCounterFilledItemView(width: Dp, color: Color) {
    Box(
        modifier = Modifier
            .height(Theme.dimens.barHeight)
            .width(width)
            .background(color)
            .clip(
                RoundedCornerShape(
                    topEnd = Theme.dimens.endCornerRadius,
                    bottomEnd = Theme.dimens.endCornerRadius
                )
            )
    )
}
