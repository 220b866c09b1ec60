/*
 * Draws a shadow by painting the shape's outline with a transparent colour on a platform paint
 * that carries a shadow layer, so only the blurred, offset shadow in the chosen colour appears.
 */
package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

/**
 * Draws a blurred shadow of [color] in the outline of [shape] behind the content, moved by
 * [offset].
 */
fun Modifier.coloredShadow(
    color: Color,
    blurRadius: Dp,
    offset: DpOffset,
    shape: Shape,
): Modifier = drawBehind {
    val outline = shape.createOutline(size, layoutDirection, this)
    drawIntoCanvas { canvas ->
        val paint = Paint()
        paint.asFrameworkPaint().apply {
            this.color = android.graphics.Color.TRANSPARENT
            // setShadowLayer takes the blur radius and offsets in pixels, so the Dp values are
            // converted with the current density.
            setShadowLayer(blurRadius.toPx(), offset.x.toPx(), offset.y.toPx(), color.toArgb())
        }
        canvas.drawOutline(outline, paint)
    }
}
