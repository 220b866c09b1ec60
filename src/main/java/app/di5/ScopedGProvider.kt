/*
 * Returns a LoanDataCache built with its no-argument constructor each time and reads nothing from
 * the scope or the parameters.
 */
package app.di5

import app.cache.LoanDataCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedGProvider : Function2<Scope, LegalUiState, LoanDataCache> {
    override fun invoke(scope: Scope, params: LegalUiState): LoanDataCache {
        return LoanDataCache()
    }
}
