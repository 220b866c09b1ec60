/*
 * Supplies the Dimens object as the default value wherever no dimensions are provided.
 */
package ui2

import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalDimens = staticCompositionLocalOf { defaultDimens() }

private fun defaultDimens(): Dimens = Dimens
