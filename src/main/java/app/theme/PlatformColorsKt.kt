/*
 * Defines dark and light shimmer palettes and exposes them through a static composition local with
 * no default. Each palette uses one base colour whose alpha changes across five stops that mirror
 * around the middle.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val localPlatformColors: ProvidableCompositionLocal<PlatformColors> = staticCompositionLocalOf {
    missingPlatformColors()
}

/**
 * Throws IllegalStateException when the local is read without a provider.
 */
private fun missingPlatformColors(): PlatformColors = error("No platform colors provided")

/**
 * Dark stops run 0.3, 0.5, 1.0, 0.5, 0.3, so the most opaque stop sits at the centre.
 */
fun darkPlatformColors(): PlatformColors = PlatformColors(
    Color(0xFF6E7278),
    listOf(
        Color(0xFF6E7278).copy(alpha = 0.3f),
        Color(0xFF6E7278).copy(alpha = 0.5f),
        Color(0xFF6E7278).copy(alpha = 1.0f),
        Color(0xFF6E7278).copy(alpha = 0.5f),
        Color(0xFF6E7278).copy(alpha = 0.3f),
        ),
)

/**
 * Light reverses the dark pattern: full opacity at both ends and 0.3 in the middle.
 */
fun lightPlatformColors(): PlatformColors = PlatformColors(
    Color(0xFFD0D5DB),
    listOf(
        Color(0xFFD0D5DB).copy(alpha = 1f),
        Color(0xFFD0D5DB).copy(alpha = 0.5f),
        Color(0xFFD0D5DB).copy(alpha = 0.3f),
        Color(0xFFD0D5DB).copy(alpha = 0.5f),
        Color(0xFFD0D5DB).copy(alpha = 1f),
        ),
)
