/*
 * Holds line-chart points and axis lines and works out the vertical scale (max, min, range) once,
 * when the object is built.
 */
package ui.chart

import compose.Keep

@Keep
data class LineChartData(
    val points: List<Point>,
    val axes: List<Axis>,
    val startAtZero: Boolean,
    val gapPercentageLeft: Float,
    val gapPercentageRight: Float
) {

    private val bounds: Pair<Float, Float> = run {
        // Null point values are skipped, and axis values widen the bounds; with no values at all,
        // min and max are both 0.
        val pointsAndAxes = points.mapNotNull { it.value } + axes.map { it.value }
        Pair(pointsAndAxes.minOrNull() ?: 0f, pointsAndAxes.maxOrNull() ?: 0f)
    }

    val max: Float = bounds.second

    /**
     * With startAtZero, values from -5 to 10 give min 0 and range 10.
     */
    val min: Float = if (!startAtZero) bounds.first else 0f

    val range: Float = max - min

    val pointCount: Int = points.size

    @Keep
    data class Point(
        val value: Float?
    )

    @Keep
    data class Axis(
        val value: Float,
        val label: String,
    )
}
