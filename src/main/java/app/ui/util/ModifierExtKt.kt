/*
 * Modifier extensions for box shadows, edge separator lines and hidden-but-measured layouts.
 * boxShadow checks its arguments, then drawShadowContent resizes the shape outline by the spread
 * and draws it with a native blurred paint. Outer shadows are drawn behind the content. Inner
 * shadows are clipped to the shape and alpha-inverted in a saved layer over the content.
 * scrollSeparator paints a one-dp strip, and hideUnless appends EmptyMeasurePolicy.
 */
package app.ui.util

import android.graphics.BlurMaskFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import app.theme.Theme
import kotlin.math.abs

fun Modifier.boxShadow(
	color: Color,
	blurRadius: Dp,
	spreadRadius: Dp = 0.dp,
	offset: DpOffset = DpOffset.Zero,
	shape: Shape = RectangleShape,
	clip: Boolean = true,
	inner: Boolean = false
): Modifier {
	// The color and every Dp must be specified and blurRadius must not be negative, or require
	// throws IllegalArgumentException when the modifier is built.
	require(color.isSpecified) { "color must be specified." }
	require(blurRadius.isSpecified) { "blurRadius must be specified." }
	require(spreadRadius.isSpecified) { "spreadRadius must be specified." }
	require(blurRadius.value >= 0f) { "blurRadius can't be negative." }
	require(offset.isSpecified) { "offset must be specified." }
	return drawWithCache {
		drawShadowWithCache(
			inner = inner,
			color = color,
			blurRadius = blurRadius,
			spreadRadius = spreadRadius,
			shape = shape,
			offset = offset
		)
	}.let {
		// The clip is chained after the drawing modifier, so it shapes what follows it in the
		// chain.
		if (clip) {
			it.clip(shape)
		} else it
	}
}

private fun CacheDrawScope.drawShadowWithCache(
	inner: Boolean,
	color: Color,
	blurRadius: Dp,
	spreadRadius: Dp,
	shape: Shape,
	offset: DpOffset
): DrawResult {
	return onDrawWithContent {
		drawShadowContent(inner, color, blurRadius, spreadRadius, shape, offset)
	}
}

private fun ContentDrawScope.drawShadowContent(
	inner: Boolean,
	color: Color,
	blurRadius: Dp,
	spreadRadius: Dp,
	shape: Shape,
	offset: DpOffset
) {
	// Inner shadows sit over the content, so the content is drawn first; outer shadows draw the
	// content after the shadow.
	if (inner) {
		drawContent()
	}
	val converted = color.toArgb()
	// A zero or infinite radius skips the blur mask filter and gives a hard-edged shadow.
	val hasBlurRadius = abs(blurRadius.value).let { it <= Float.MAX_VALUE && it != 0f }
	drawIntoCanvas { canvas ->
		val paint = Paint()
		paint.asFrameworkPaint()
			.apply {
				if (hasBlurRadius) {
					val blurPixels = blurRadius.toPx()
					setMaskFilter(
						BlurMaskFilter(
							blurPixels,
							BlurMaskFilter.Blur.NORMAL
						)
					)
				}
				// Android Framework uses ARGB colors with Alpha being MSB.
				this.color = converted
			}
		// Spread grows the outline for outer shadows and shrinks it for inner ones; with a 4px
		// spread on a 100x50 box, the outer shadow is 108x58 and the inner one is 92x42.
		val spreadPixel = if (inner) (-spreadRadius.toPx()) else spreadRadius.toPx()
		val wider = spreadPixel != 0f
		val nativeCanvas = canvas.nativeCanvas

		val shadowSize = if (wider) {
			Size(
				size.width + spreadPixel * 2,
				size.height + spreadPixel * 2
			)
		} else {
			size
		}
		val outline = shape.createOutline(shadowSize, layoutDirection, this@drawShadowContent)

		// Saving here lets a single restoreToCount undo the clip, the layer and the translate
		// together.
		val paintSaveCount = nativeCanvas.save()
		if (inner) {
			// Inner shadows are clipped to the unspread shape.
			val drawOutline = if (wider) {
				shape.createOutline(size, layoutDirection, this)
			} else {
				outline
			}
			drawShadowOutline(canvas, drawOutline)
			val bounds = drawOutline.bounds

			val androidPaint = android.graphics.Paint()
			// Inverts the alpha channel so the shadow is drawn around the shape instead of inside it.
			val colorMatrix = ColorMatrix(
				floatArrayOf(
					1f, 0f, 0f, 0f, 0f,
					0f, 1f, 0f, 0f, 0f,
					0f, 0f, 1f, 0f, 0f,
					0f, 0f, 0f, -1f, color.alpha * 255f
				)
			)
			// With an opaque color, pixels the shadow fills end at alpha 0 and untouched pixels
			// end at 255 when the layer is composited.
			androidPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)

			nativeCanvas.saveLayer(
				bounds.left,
				bounds.top,
				bounds.right,
				bounds.bottom,
				androidPaint
			)
		}

		// Shifting by the spread re-centres the resized outline: with a 4px spread the outer one
		// starts 4px above and left of the node and the inner one 4px inside it, before the offset
		// is added.
		canvas.translate(
			dx = offset.x.toPx() - spreadPixel,
			dy = offset.y.toPx() - spreadPixel
		)
		canvas.drawOutline(outline, paint)
		// For inner shadows, restoring also composites the filtered layer.
		nativeCanvas.restoreToCount(paintSaveCount)
		if (!inner) {
			drawContent()
		}
	}
}

// Clips the canvas to the given outline.
private fun drawShadowOutline(canvas: Canvas, outline: Outline, clipOp: ClipOp = ClipOp.Intersect) {
	// Rounded outlines are clipped through a path built from their round rect.
	when (outline) {
		is Outline.Generic -> {
			canvas.clipPath(outline.path, clipOp)
		}

		is Outline.Rectangle -> {
			canvas.clipRect(outline.rect, clipOp)
		}

		is Outline.Rounded -> {
			canvas.clipPath(Path().apply { addRoundRect(outline.roundRect) }, clipOp)
		}
	}
}

/**
 * Composable so that the default color can be read from Theme.colors.
 */
@Composable
fun Modifier.scrollSeparator(
	position: SeparatorPosition = SeparatorPosition.BOTTOM,
	color: Color = Theme.colors.separator
): Modifier {
	return drawBehind {
		drawScrollSeparatorLine(
			color = color,
			position = position,
			totalWidth = size.width,
			totalHeight = size.height
		)
	}
}

private fun DrawScope.drawScrollSeparatorLine(
	color: Color,
	position: SeparatorPosition,
	totalWidth: Float,
	totalHeight: Float
) {
	drawRect(
		color = color,
		topLeft = when (position) {
			SeparatorPosition.TOP -> {
				Offset.Zero
			}

			SeparatorPosition.BOTTOM -> {
				// The strip is 1dp thick on the chosen edge; at density 2 with a height of 48px it
				// covers y 46 to 48.
				Offset(0f, totalHeight - 1.dp.toPx())
			}
		},
		Size(width = totalWidth, height = 1.dp.toPx())
	)
}

/**
 * When hidden, the node still measures to its full size so the surrounding layout does not shift,
 * but nothing is placed.
 */
fun Modifier.hideUnless(visible: Boolean): Modifier
		= if (visible) {
	this
}
else {
	this.then(EmptyMeasurePolicy)
}
