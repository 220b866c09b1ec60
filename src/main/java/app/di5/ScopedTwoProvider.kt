/*
 * Returns a LegacyAccountCache built with its no-argument constructor on each call, and ignores
 * the scope and the parameters.
 */
package app.di5

import app.cache.LegacyAccountCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedTwoProvider : Function2<Scope, LegalUiState, LegacyAccountCache> {
    override fun invoke(scope: Scope, params: LegalUiState): LegacyAccountCache {
        return LegacyAccountCache()
    }
}
