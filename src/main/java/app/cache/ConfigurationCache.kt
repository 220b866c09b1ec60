/*
 * Caches Configuration entries keyed by String through the shared EntityCache behavior.
 */
package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.configuration.model.Configuration

@z_2(parameters = 0)
class ConfigurationCache : EntityCache<String, Configuration>()
