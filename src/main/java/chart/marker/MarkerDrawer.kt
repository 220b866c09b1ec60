package chart.marker

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import canvas.CanvasMarker

/**
 * Draws the marker of the selected point (a vertical line across the chart) as a stroke of [lineWidth] in [color].
 */
class MarkerDrawer(
    private val lineWidth: Dp,
    private val color: Color,
) {
    fun draw(drawScope: DrawScope, canvas: Canvas, marker: CanvasMarker) {
        canvas.drawPath(
            marker.path,
            Paint().apply {
                color = this@MarkerDrawer.color
                style = PaintingStyle.Stroke
                strokeWidth = with(drawScope) { lineWidth.toPx() }
                isAntiAlias = true
            }
        )
    }
}
