package app.cache

import H0.z_2
import com.solvevia.banking.api.configuration.model.Configuration

/**
 * Configurations keyed by a plain string name.
 */
@z_2
class ConfigurationCache : EntityCache<String, Configuration>()
