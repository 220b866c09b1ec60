package graph.draw

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import canvas.CanvasPoint
import canvas.CanvasSection
import chart.LineChartRenderer
import compose.Keep2

/**
 * A [PointDrawer] implementation that draws points as circles interpolating colors for the points passing between [CanvasSection]s.
 *
 * @param diameter The size of the circle used for the point.
 * @param activeGradient The gradient to use for points that are part of the selectedRange.
 * @param inactiveGradient The gradient to use for points that are not part of the selectedRange.
 */
@Keep2
data class AnimatedPointDrawer(
    private val diameter: Dp,
    private val activeGradient: List<Color>,
    private val inactiveGradient: List<Color>,
) : PointDrawer {

    /**
     * Only the first and last colours are blended, so middle entries are ignored. An empty
     * gradient throws. point 0 gives start, 1 gives end, and 0.5 averages each channel.
     */
    private fun interpolateGradient(gradient: List<Color>, point: Float): Color {
        val start = gradient.first()
        val end = gradient.last()

        return Color(
            red = start.red + (end.red - start.red) * point,
            green = start.green + (end.green - start.green) * point,
            blue = start.blue + (end.blue - start.blue) * point,
            alpha = start.alpha + (end.alpha - start.alpha) * point
        )
    }

    override fun draw(
        drawScope: DrawScope,
        canvas: Canvas,
        drawableArea: Rect,
        sections: List<CanvasSection>,
        point: CanvasPoint,
        animationStep: Float?,
    ) {
        val gradient = LineChartRenderer.pickSectionGradient(point, sections, activeGradient, inactiveGradient)
        // The fraction is the point's height within the area measured from its top, for example
        // y 150 in an area with top 0 and height 300 gives 0.5.
        val pointColor = interpolateGradient(gradient, (point.pointOffset.y - drawableArea.top) / drawableArea.height)
        // The radius is half the diameter after conversion to pixels with the draw scope's
        // density.
        canvas.drawCircle(
            center = point.pointOffset,
            radius = with(drawScope) { diameter.toPx() } / 2f,
            paint = Paint().apply {
                color = pointColor
                style = PaintingStyle.Fill
                isAntiAlias = true
            }
        )
    }
}
