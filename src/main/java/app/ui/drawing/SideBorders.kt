/*
 * Provides a modifier that draws the node's content and then paints a frame over it: two side
 * lines always, plus top and bottom edges with rounded corners unless the CornerMode turns them
 * off. The extension only wraps drawWithContent and passes its ContentDrawScope to a private
 * routine that works in pixels. In that routine cornerLength is the thickness of every line and
 * arc, and strokeWidth is the outer radius of each corner.
 */
package app.ui.drawing

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import ui.card.CornerMode

fun Modifier.drawSideBorders(
    strokeWidth: Dp,
    color: Color,
    cornerLength: Dp,
    borderState: CornerMode
) = drawWithContent {
    with(receiver = this) {
        drawBorderSides(cornerLength, strokeWidth, borderState, color, this@with)
    }
}

private fun drawBorderSides(
    cornerLength: Dp,
    strokeWidth: Dp,
    borderState: CornerMode,
    color: Color,
    drawScope: ContentDrawScope
) {
    // Content is drawn first so that the frame lies on top of it.
    drawScope.drawContent()
    val cornerLengthPx = with(drawScope) { cornerLength.toPx() }
    // Lines are centred on their path, so offsetting each one by half its thickness keeps the
    // whole stroke inside the bounds; a 2px thickness, for example, is centred 1px in from the
    // edge.
    val cornerRadius = cornerLengthPx / 2
    val strokeWidthPx = with(drawScope) { strokeWidth.toPx() }
    val isDrawingTopBorder =
        borderState != CornerMode.WITHOUT_TOP && borderState != CornerMode.ONLY_VERTICAL
    val isDrawingBottomBorder =
        borderState != CornerMode.WITHOUT_BOTTOM && borderState != CornerMode.ONLY_VERTICAL

    // draw sides
    val strokeTop = if (isDrawingTopBorder) strokeWidthPx else 0f
    // The side lines start or stop strokeWidthPx from any edge that gets a rounded corner, which
    // is where that corner's arc ends, and otherwise run to the edge itself.
    val strokeBottom = if (isDrawingBottomBorder) drawScope.size.height - strokeWidthPx else drawScope.size.height
    drawScope.drawLine(
        start = Offset(x = cornerRadius, y = strokeTop),
        end = Offset(x = cornerRadius, y = strokeBottom),
        color = color,
        strokeWidth = cornerLengthPx
    )
    drawScope.drawLine(
        start = Offset(x = drawScope.size.width - cornerRadius, y = strokeTop),
        end = Offset(x = drawScope.size.width - cornerRadius, y = strokeBottom),
        color = color,
        strokeWidth = cornerLengthPx
    )

    // draw bottom
    if (isDrawingBottomBorder) {
        // The bottom edge spans the gap between the two corner arcs, starting and ending
        // strokeWidthPx in from each side.
        drawScope.drawLine(
            start = Offset(x = strokeWidthPx, y = drawScope.size.height - cornerRadius),
            end = Offset(
                x = drawScope.size.width - strokeWidthPx,
                y = drawScope.size.height - cornerRadius
            ),
            color = color,
            strokeWidth = cornerLengthPx
        )

        // The oval is inset by half the thickness and sized 2*strokeWidthPx minus the thickness,
        // so the stroke's outer edge touches the bounds. With strokeWidth 8px and thickness 2px,
        // this gives a 14px oval at (1, h-15), centred 8px from both edges. Angles run clockwise
        // from 3 o'clock, so starting at 180 and sweeping -90 traces the bottom-left quarter.
        drawScope.drawArc(
            topLeft = Offset(cornerRadius, drawScope.size.height - strokeWidthPx * 2 + cornerRadius),
            size = Size(
                width = strokeWidthPx * 2 - cornerLengthPx,
                height = strokeWidthPx * 2 - cornerLengthPx
            ),
            startAngle = 180f,
            sweepAngle = -90f,
            color = color,
            useCenter = false,
            style = Stroke(width = cornerLengthPx)
        )
        // Starting at 0 degrees (written as 360) and sweeping 90 degrees draws the bottom-right
        // quarter, from the right side down to the bottom.
        drawScope.drawArc(
            topLeft = Offset(
                x = drawScope.size.width - strokeWidthPx * 2 + cornerRadius, y = drawScope.size.height - strokeWidthPx * 2 + cornerRadius
            ),
            size = Size(
                width = strokeWidthPx * 2 - cornerLengthPx,
                height = strokeWidthPx * 2 - cornerLengthPx
            ),
            startAngle = 360f,
            sweepAngle = 90f,
            color = color,
            useCenter = false,
            style = Stroke(width = cornerLengthPx)
        )
    }

    // draw top
    if (isDrawingTopBorder) {
        drawScope.drawLine(
            start = Offset(x = strokeWidthPx, y = cornerRadius),
            end = Offset(x = drawScope.size.width - strokeWidthPx, y = cornerRadius),
            color = color,
            strokeWidth = cornerLengthPx
        )
        // This is the top-left quarter, from 180 to 270 degrees, using the same inset and size as
        // the bottom arcs.
        drawScope.drawArc(
            topLeft = Offset(cornerRadius, cornerRadius),
            size = Size(
                width = strokeWidthPx * 2 - cornerLengthPx,
                height = strokeWidthPx * 2 - cornerLengthPx
            ),
            startAngle = 180f,
            sweepAngle = 90f,
            color = color,
            useCenter = false,
            style = Stroke(width = cornerLengthPx)
        )
        // This is the top-right quarter, from 270 to 360 degrees, and it ends on the right side
        // line at y = strokeWidthPx.
        drawScope.drawArc(
            topLeft = Offset(
                x = drawScope.size.width - strokeWidthPx * 2 + cornerRadius, y = cornerRadius
            ),
            size = Size(
                width = strokeWidthPx * 2 - cornerLengthPx,
                height = strokeWidthPx * 2 - cornerLengthPx
            ),
            startAngle = 270f,
            sweepAngle = 90f,
            color = color,
            useCenter = false,
            style = Stroke(width = cornerLengthPx)
        )
    }
}
