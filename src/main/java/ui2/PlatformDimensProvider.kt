/*
 * Reading this local with no provider falls back to the PlatformDimens object.
 */
package ui2

import androidx.compose.runtime.staticCompositionLocalOf

val LocalPlatformDimens = staticCompositionLocalOf { missingPlatformDimens() }

private fun missingPlatformDimens(): PlatformDimens = PlatformDimens
