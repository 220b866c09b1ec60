package app.di5

import app.cache.ConfigurationCache
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Returns a new ConfigurationCache on every call, with no scope lookups.
 */
internal class ScopedDProvider : Function2<Scope, LegalUiState, ConfigurationCache> {
    override fun invoke(scope: Scope, params: LegalUiState): ConfigurationCache {
        return ConfigurationCache()
    }
}
