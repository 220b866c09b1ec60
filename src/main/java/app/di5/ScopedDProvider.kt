/*
 * Creates a ConfigurationCache with its no-argument constructor whenever it is invoked, and leaves
 * the scope and the parameters unused.
 */
package app.di5

import app.cache.ConfigurationCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedDProvider : Function2<Scope, LegalUiState, ConfigurationCache> {
    override fun invoke(scope: Scope, params: LegalUiState): ConfigurationCache {
        return ConfigurationCache()
    }
}
