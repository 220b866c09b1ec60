package chart.axis

import androidx.compose.ui.unit.Density as d_2
import androidx.compose.ui.graphics.Canvas as k0_2
import androidx.compose.ui.graphics.drawscope.DrawScope as f_2
import canvas.CanvasAxis

/**
 * Axis and label text are drawn by separate calls. The half height tells callers how far the label
 * box reaches above and below the axis start point.
 */
interface AxisRenderer {
    /**
     * Draws/fills the axis and its associated components (e.g. label background) on a canvas.
     * @param drawScope drawing scope (measuring instrument)
     * @param canvas canvas for drawing
     * @param axis axis
     */
    fun drawAxis(drawScope: f_2, canvas : k0_2, axis: CanvasAxis)

    /**
     * Calculates the half height of the label around a specified axis.
     * @param density density component
     * @return half the label height generated around the axis
     */
    fun getLabelHalfHeight(density: d_2): Float

    /**
     * Draws a label around an axis on the [canvas].
     * @param drawScope drawing scope (measurement instrument)
     * @param canvas canvas for drawing
     * @param axis axis
     */
    fun drawLabelText(drawScope: f_2, canvas : k0_2, axis: CanvasAxis)
}
