/*
 * Creates an IbanInfoCache with its no-argument constructor on each invocation and ignores the
 * scope and the parameters.
 */
package app.di5

import app.cache.IbanInfoCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedFProvider : Function2<Scope, LegalUiState, IbanInfoCache> {
    override fun invoke(scope: Scope, params: LegalUiState): IbanInfoCache {
        return IbanInfoCache()
    }
}
