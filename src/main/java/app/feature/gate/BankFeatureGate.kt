/*
 * Exposes whether the feature is enabled, asking the provider for a fresh configuration on every
 * read of the property.
 */
package app.feature.gate

import compose.Keep
import config.GiniBankConfigurationProvider

@Keep
internal class BankFeatureGate(
    private val giniBankConfigurationProvider: GiniBankConfigurationProvider,
) {
    val isFeatureEnabled: Boolean
        get() = giniBankConfigurationProvider.provide().isFeatureEnabled()
}
