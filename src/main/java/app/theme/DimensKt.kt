/*
 * Exposes Dimens through a static composition local that defaults to the Dimens object, so no
 * provider is needed.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val localDimens: ProvidableCompositionLocal<Dimens> = staticCompositionLocalOf { defaultDimens() }

private fun defaultDimens(): Dimens = Dimens
