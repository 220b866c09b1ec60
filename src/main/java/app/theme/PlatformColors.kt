package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * As a data class, equality compares shimmerDefault and the list contents element by element.
 */
@Immutable
data class PlatformColors(val shimmerDefault: Color, val shimmerColors: List<Color>) {
    /** Placeholders take the shimmer's base colour. */
    val placeholderBackground: Color get() = shimmerDefault
}
