/*
 * Groups the platform-specific colours that composables read through Theme.platformColors.
 */
package ui2

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class PlatformColors(
    val shimmerDefault: Color,
    private val cardNumberBackground: Color,
)
