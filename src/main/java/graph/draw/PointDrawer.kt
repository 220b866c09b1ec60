package graph.draw

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import canvas.CanvasPoint
import canvas.CanvasSection

/**
 * Draws a [CanvasPoint] to the canvas.
 */
interface PointDrawer {
    /**
     * Draws a [CanvasPoint].
     *
     * @param drawScope [DrawScope] implementation that offers ways of converting [Dp] to [Float].
     * @param canvas The [Canvas] used for drawing components and the [CanvasPoint].
     * @param drawableArea The area measured by the canvas.
     * @param sections A list of current [CanvasSection]s for the current range.
     * @param point The point being draw
     * @param animationStep A value between 0 and 1, reflecting the current animation step when modifying points.
     */
    fun draw(
        drawScope: DrawScope,
        canvas: Canvas,
        drawableArea: Rect,
        sections: List<CanvasSection>,
        point: CanvasPoint,
        animationStep: Float?,
    )
}
