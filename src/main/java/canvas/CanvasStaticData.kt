/*
 * Computes, once per instance, the chart geometry that depends only on canvas size, chart data and
 * the three offsets: the plot bounds, the points placed in them and the axes. Each derived value
 * is a lazy property that a LineChartRenderer helper fills on first read, and it stays cached
 * afterward. Equality and hashing use only the constructor values, never the cached results.
 */
package canvas

import androidx.compose.ui.geometry.Rect as g_2
import androidx.compose.ui.geometry.Size as k_2
import chart.LineChartRenderer
import ui.chart.LineChartData

class CanvasStaticData(
    val canvasSize: k_2,
    val lineChartData: LineChartData,
    val startOffset: Float,
    val endOffset: Float,
    val verticalOffset: Float,
) {

    /**
     * Reading points first also forces fullRect, because createPoints is given the offset bounds.
     */
    val points : List<CanvasPoint> by lazy { buildPoints(this) }
    val fullRect : g_2 by lazy { buildFullRect(this) }
    val axes : List<CanvasAxis> by lazy { buildAxes(this) }
    // Bounds without the horizontal offsets, used to lay out the axes
    private val baseRect : g_2 by lazy { buildBaseRect(this) }

    /**
     * Uses baseRect for both the axis start offset and its path, so axes ignore startOffset and
     * endOffset. There is one CanvasAxis per entry in lineChartData.axes, in the same order.
     */
    private fun buildAxes(canvasStaticData: CanvasStaticData): List<CanvasAxis> =
        canvasStaticData.lineChartData.axes.map { axis ->
            CanvasAxis(
                startOffset = LineChartRenderer.computeAxisOffset(
                    baseRect,
                    canvasStaticData.lineChartData,
                    axis
                ),
                path = LineChartRenderer.buildLinePath(
                    baseRect,
                    canvasStaticData.lineChartData,
                    axis
                ),
                label = axis.label,
            )
        }

    private fun buildBaseRect(canvasStaticData: CanvasStaticData): g_2 = LineChartRenderer.createBounds(
        canvasStaticData.canvasSize,
        startOffset = 0F,
        endOffset = 0F,
        verticalOffset = canvasStaticData.verticalOffset,
    )

    private fun buildPoints(canvasStaticData: CanvasStaticData): List<CanvasPoint> =
        LineChartRenderer.createPoints(
            canvasStaticData.fullRect,
            canvasStaticData.lineChartData
        )

    private fun buildFullRect(canvasStaticData: CanvasStaticData): g_2 = LineChartRenderer.createBounds(
        canvasStaticData.canvasSize,
        startOffset = canvasStaticData.startOffset,
        endOffset = canvasStaticData.endOffset,
        verticalOffset = canvasStaticData.verticalOffset,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CanvasStaticData) return false
        if (canvasSize != other.canvasSize) return false
        if (lineChartData != other.lineChartData) return false
        // Float compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the Float hashCode values used below.
        if (startOffset.compareTo(other.startOffset) != 0) return false
        if (endOffset.compareTo(other.endOffset) != 0) return false
        return verticalOffset.compareTo(other.verticalOffset) == 0
    }

    override fun hashCode(): Int =
        (((canvasSize.hashCode() * 31 + lineChartData.hashCode()) * 31 + startOffset.hashCode()) * 31 +
                endOffset.hashCode()) * 31 + verticalOffset.hashCode()

    override fun toString(): String =
        "CanvasStaticData(canvasSize=$canvasSize, lineChartData=$lineChartData, startOffset=$startOffset, " +
                "endOffset=$endOffset, verticalOffset=$verticalOffset)"
}
