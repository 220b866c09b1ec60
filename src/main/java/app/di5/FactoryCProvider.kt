/*
 * Returns a new StorageDefaults on each call and uses neither the Koin scope nor the parameters
 * holder.
 */
package app.di5

import org.koin.core.scope.Scope
import security.storage.StorageDefaults
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryCProvider : Function2<Scope, LegalUiState, StorageDefaults> {
    override fun invoke(scope: Scope, params: LegalUiState): StorageDefaults {
        return StorageDefaults()
    }
}
