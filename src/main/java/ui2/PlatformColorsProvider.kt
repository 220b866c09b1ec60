/*
 * Defines the composition local for platform colours and builds light and dark sets, which differ
 * only in their shimmer colour.
 */
package ui2

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalPlatformColors = staticCompositionLocalOf { missingPlatformColors() }

/**
 * Reading the local with no provided value throws an IllegalStateException.
 */
private fun missingPlatformColors(): PlatformColors = error("No platform colors provided")

fun lightPlatformColors(): PlatformColors = PlatformColors(
    shimmerDefault = Color(0xFFD0D5DB),
    cardNumberBackground = Color(0x4D000000),
)

fun darkPlatformColors(): PlatformColors = PlatformColors(
    shimmerDefault = Color(0xFF6E7278),
    cardNumberBackground = Color(0x4D000000),
)
