/*
 * Shapes a coupon with the notched path at notchRadius, in raw pixels. Density and layout
 * direction are ignored, so the notch is never scaled or mirrored.
 */
package app.cashback2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import compose.Keep2

@Keep2
class CouponShape : Shape {
  override fun createOutline(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density
  ): Outline {
    return Outline.Generic(createPath(size, notchRadius))
  }
}
