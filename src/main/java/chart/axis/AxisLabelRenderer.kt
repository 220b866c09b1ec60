package chart.axis

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.compose.ui.unit.Density as d_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.Paint as Q0_2
import androidx.compose.ui.graphics.PaintingStyle as R0_2
import androidx.compose.ui.graphics.Canvas as k0_2
import androidx.compose.ui.graphics.drawscope.DrawScope as f_2
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import canvas.CanvasAxis
import chart.toAndroidColor

/**
 * Implementation of renderer for primary labels around the axis, consisting of axis and
 * associated label on the chart.
 */
@z_2(parameters = 0)
internal class AxisLabelRenderer(
    private val backgroundColor: Color,
    private val axisLineThickness: Dp,
    private val axisLineColor: Color,
    private val labelTextSize: TextUnit,
    private val labelTextColor: Color,
    private val labelTypeface: Typeface?,
    private val labelMarginStart: Dp,
    private val labelPaddingHorizontal: Dp,
    private val labelPaddingVertical: Dp,
    private val labelColor: Color,
    private val labelOpacity: Float,
    private val labelRadius: Dp
) : AxisRenderer {
    /**
     * Drawing instrument for input chart background.
     */
    private val chartBackgroundPaint = Q0_2().apply {
        color = this@AxisLabelRenderer.backgroundColor
        style = R0_2.Fill
    }

    /**
     * Drawing instrument for the axis line.
     */
    private val axisLinePaint = Q0_2().apply {
        isAntiAlias = true
        color = this@AxisLabelRenderer.axisLineColor
        style = R0_2.Stroke
    }

    /**
     * Drawing instrument for the axis label background.
     */
    private val labelBackgroundPaint = Q0_2().apply {
        color = this@AxisLabelRenderer.labelColor
        alpha = labelOpacity
        style = R0_2.Fill
    }

    /**
     * Extra spacing added to the height and width of the label box.
     */
    private val labelGap = 3.dp

    /**
     * Calculates the height of the axis label based on the
     * measured text height.
     *
     * @param density density component
     * @return axis label height
     */
    private fun labelBoxHeight(density: d_2) =
        textHeight(density) + 2 * (density.run { labelPaddingVertical.toPx() + labelGap.toPx() })

    /**
     * Calculates the label text height.
     * @param density density component
     * @return measured text height
     */
    private fun textHeight(density: d_2): Float {
        val textPaint = createTextPaint(density)
        // ascent() is negative and descent() is positive, so ascent -30 and descent 8 give 30 - 8
        // = 22.
        return -textPaint.ascent() - textPaint.descent()
    }

    /**
     * Draws the label pane.
     * @param drawScope drawing scope (measurement instrument)
     * @param canvas canvas for drawing
     * @param labelOffset label offset, containing the coordinates of the
     * initial point for drawing the box
     * @param labelText label text
     * @param paint paint, with which the label box is drawn
     */
    private fun drawLabelBox(
        drawScope: f_2,
        canvas: k0_2,
        labelOffset: Offset,
        labelText: String,
        paint: Q0_2
    ) {
        // calculate bounding box for label
        val left = labelOffset.x + drawScope.run { labelMarginStart.toPx() }
        val textPaint = createTextPaint(drawScope)
        val boxHeight = labelBoxHeight(drawScope)
        val bounds = Rect()
        textPaint.getTextBounds(labelText, 0, labelText.length, bounds)
        // Width comes from the text's ink bounds in whole pixels.
        val boxWidth = bounds.width()
        val right = left + boxWidth + drawScope.run { labelPaddingHorizontal.toPx() + labelGap.toPx() }
        // The box is centred on the offset's y, so y 100 and height 40 give top 80 and bottom 120.
        val top = labelOffset.y - boxHeight / 2
        val bottom = labelOffset.y + boxHeight / 2

        // draw a background pane around the label text

        val rx = drawScope.run { labelRadius.toPx() }
        val ry = drawScope.run { labelRadius.toPx() }
        // The left edge is pushed out by the horizontal padding only here. Padding therefore lands
        // on both sides, while the gap is added on the right only.
        canvas.drawRoundRect(
            left - drawScope.run { labelPaddingHorizontal.toPx() },
            top,
            right, bottom, rx, ry, paint
        )

    }

    /**
     * Creates a paint for drawing text in the label.

     * @param density density component
     * @return text paint
     */
    private fun createTextPaint(density: d_2): TextPaint {
        // A new paint is built on every call. textHeight, drawLabelBox and drawLabelText therefore
        // all measure and draw with identical settings.
        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.color = labelTextColor.toAndroidColor()
        textPaint.textSize = density.run { labelTextSize.toPx() }
        // Left alignment makes the x given to drawText the start of the text, matching the box
        // edge before padding.
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.typeface = labelTypeface
        return textPaint
    }

    /**
     * Draws an axis on a canvas.
     *
     * @param drawScope drawing scope (measurement instrument)
     * @param canvas canvas for drawing
     * @param axis axis
     */
    override fun drawAxis(drawScope: f_2, canvas: k0_2, axis: CanvasAxis) {
        // draw the axis
        val path = axis.path
        val paint = axisLinePaint
        // The stroke width is converted through drawScope on every draw, which mutates the shared
        // axisLinePaint each time.
        drawScope.run { axisLineThickness.toPx() }.let { paint.strokeWidth = it }
        // The line is drawn first, and the label box is then filled with the chart background on
        // top, so the line does not show behind the label.
        canvas.drawPath(path, paint)

        // fill the label background, inside which the label will be written
        drawLabelBox(
            drawScope,
            canvas,
            axis.startOffset,
            axis.label,
            chartBackgroundPaint
        )
    }

    /**
     * Calculates half the height occupied by the axis label. It is defined
     * as half the label height.
     *
     * @param density density component
     * @return half the label height
     */
    override fun getLabelHalfHeight(density: d_2) = labelBoxHeight(density) / 2

    /**
     * Draws the axis label.
     *
     * @param drawScope drawing scope (measurement instrument)
     * @param canvas canvas for drawing
     * @param axis axis
     */
    override fun drawLabelText(drawScope: f_2, canvas: k0_2, axis: CanvasAxis) {
        // calculate the padding to position the text so that it is centered in the middle of the label box
        val paddingY = textHeight(drawScope) / 2

        // draw an area for the label, in which the text will be placed
        drawLabelBox(
            drawScope,
            canvas,
            axis.startOffset,
            axis.label,
            labelBackgroundPaint
        )

        // render the axis mark
        canvas.nativeCanvas
            .drawText(
                axis.label,
                axis.startOffset.x + drawScope.run { labelMarginStart.toPx() },
                axis.startOffset.y + paddingY,
                createTextPaint(drawScope)
            )
    }
}
