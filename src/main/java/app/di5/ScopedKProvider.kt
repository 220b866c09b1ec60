/*
 * Creates an MfaMethodCache with no dependencies on every call, without reading the scope or the
 * parameters holder.
 */
package app.di5

import app.cache.MfaMethodCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedKProvider : Function2<Scope, LegalUiState, MfaMethodCache> {
    override fun invoke(scope: Scope, params: LegalUiState): MfaMethodCache {
        return MfaMethodCache()
    }
}
