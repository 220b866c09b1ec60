/*
 * Builds a rounded-corner coupon outline with a semicircular notch in its right edge, using one
 * radius for both.
 */
package app.cashback2

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path

val notchRadius = 48f

fun createPath(size: Size, radius: Float): Path {
  return buildPath(size, radius)
}

private fun buildPath(size: Size, radius: Float): Path {
  val width = size.width
  val height = size.height

  return Path().apply {
    reset()

    moveTo(0f, radius)
    quadraticBezierTo(0f, 0f, radius, 0f)
    lineTo(width - radius, 0f)
    quadraticBezierTo(width, 0f, width, radius)

    // semicircular notch cut into the middle of the right edge
    lineTo(width, height / 2f - radius)
    // The arc's box is centred on the right edge at half height, and sweeping -180° from 270°
    // passes through its leftmost point. With height 200 and radius 48, the edge runs down to y
    // 52, dips inward to width - 48, and resumes at y 148.
    arcTo(
      rect = Rect(
        left = width - radius,
        top = height / 2f - radius,
        right = width + radius,
        bottom = height / 2f + radius,
      ),
      startAngleDegrees = 270f,
      sweepAngleDegrees = -180f,
      forceMoveTo = false
    )

    lineTo(width, height - radius)
    quadraticBezierTo(width, height, width - radius, height)
    lineTo(radius, height)
    quadraticBezierTo(0f, height, 0f, height - radius)
    close()
  }
}
