package app.theme

import androidx.compose.runtime.t0_2
import androidx.compose.ui.graphics.Color

/**
 * As a data class, equality compares shimmerDefault and the list contents element by element.
 */
@t0_2
data class PlatformColors(val shimmerDefault: Color, val shimmerColors: List<Color>)
