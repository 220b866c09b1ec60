/*
 * Returns a TransactionCache built with its no-argument constructor on each call, with no scope
 * lookups or parameters.
 */
package app.di5

import app.cache.TransactionCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedCProvider : Function2<Scope, LegalUiState, TransactionCache> {
    override fun invoke(scope: Scope, params: LegalUiState): TransactionCache {
        return TransactionCache()
    }
}
