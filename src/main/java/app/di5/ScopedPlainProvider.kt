/*
 * Constructs an AccountCache with no arguments each time it runs, without touching the scope or
 * the parameters.
 */
package app.di5

import app.cache.AccountCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedPlainProvider : Function2<Scope, LegalUiState, AccountCache> {
    override fun invoke(scope: Scope, params: LegalUiState): AccountCache {
        return AccountCache()
    }
}
