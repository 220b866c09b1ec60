/*
 * Supplies a StringCache made by its no-argument constructor on each invocation, independent of
 * the scope and the parameters.
 */
package app.di5

import app.cache.StringCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedMProvider : Function2<Scope, LegalUiState, StringCache> {
    override fun invoke(scope: Scope, params: LegalUiState): StringCache {
        return StringCache()
    }
}
