package graph.line

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import canvas.CanvasSection
import chart.LineChartRenderer
import chart.section.SectionDrawer

/**
 * Draws a section's line as a stroke of [lineWidth], in a vertical gradient: [gradient] for the current prices,
 * [noDataGradient] for sections before the last gap in the data, [inactiveGradient] after the selected point. A
 * section that follows a gap is dashed, with dashes and gaps of [lineGap].
 */
class LineDrawer(
    private val lineWidth: Dp,
    private val lineGap: Dp,
    private val gradient: List<Color>,
    private val noDataGradient: List<Color>,
    private val inactiveGradient: List<Color>,
) : SectionDrawer {

    override fun draw(
        canvasScope: DrawScope,
        canvasSize: Canvas,
        sections: List<CanvasSection>,
        canvasSection: CanvasSection,
        value: Path,
    ) {
        val colors = LineChartRenderer.pickSelectionGradient(sections, canvasSection, gradient, noDataGradient, inactiveGradient)
        val gap = with(canvasScope) { lineGap.toPx() }
        val paint = Paint().apply {
            isAntiAlias = true
            style = PaintingStyle.Stroke
            strokeCap = StrokeCap.Round
            strokeWidth = with(canvasScope) { lineWidth.toPx() }
            pathEffect = if (canvasSection.isGap()) PathEffect.dashPathEffect(floatArrayOf(gap, gap)) else null
        }
        Brush.verticalGradient(colors, 0f, canvasScope.size.height).applyTo(canvasScope.size, paint, 1f)
        canvasSize.drawPath(value, paint)
    }
}
