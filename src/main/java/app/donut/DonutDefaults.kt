/*
 * Gathers fixed donut sizes and derives from them the angle, and its percent of a full turn, that
 * one gap between slices takes up on a circle of half the donut size.
 */
package app.donut

import androidx.compose.ui.unit.dp
import kotlin.math.abs

object DonutDefaults {
    private val donutSize = 240.dp
    private val strokeSize = 32.dp
    private val gapSize = 4.dp
    val outerPadding = donutSize + strokeSize + gapSize
    val cornerRadius = 6.dp
    private fun angleToPercent(angle: Double): Double = (angle / (360f)) * 100.0

    private fun arcLengthToDegrees(
        radius: Double,
        arcLength: Double,
    ): Double = Math.toDegrees(arcLength / radius)

    private fun gapArcLength(radius: Double): Double = abs(radius * Math.toRadians(4.32))

    private fun sweepWithGap(
        radius: Double,
        arcLengthOfGap: Double,
    ): Double = arcLengthToDegrees(radius, gapArcLength(radius) + arcLengthOfGap)

    /**
     * With radius 120 and corner 6: 120·toRadians(4.32) ≈ 9.05, plus 6 gives 15.05, and 15.05/120
     * rad ≈ 7.18°, so gapPercent ≈ 2.0.
     */
    val gapAngle = sweepWithGap(donutSize.value.toDouble() / 2, cornerRadius.value.toDouble())
    val gapPercent = angleToPercent(gapAngle)
}
