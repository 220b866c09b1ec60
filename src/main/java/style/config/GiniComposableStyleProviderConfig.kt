/*
 * Holds optional style overrides, currently only a primary button style that defaults to null.
 */
package style.config

import androidx.compose.runtime.internal.StabilityInferred as z_2
import button.ButtonStyle

@z_2(parameters = 0)
data class GiniComposableStyleProviderConfig(
    val primaryButtonStyle: ButtonStyle? = null,
)
