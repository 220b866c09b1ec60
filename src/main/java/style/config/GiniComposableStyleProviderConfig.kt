package style.config

import H0.z_2
import button.ButtonStyle

/**
 * Every field defaults to null, so the no-argument constructor is valid.
 */
@z_2
data class GiniComposableStyleProviderConfig(
    val primaryButtonStyle: ButtonStyle? = null,
)
