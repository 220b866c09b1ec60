package chart.section

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import canvas.CanvasSection

/**
 * Draws one section of a line chart: [value] is the part of the section's line revealed so far, [sections] all
 * sections of the chart, so the drawer can tell where [canvasSection] stands among them.
 */
interface SectionDrawer {
    fun draw(
        canvasScope: DrawScope,
        canvasSize: Canvas,
        sections: List<CanvasSection>,
        canvasSection: CanvasSection,
        value: Path,
    )
}
