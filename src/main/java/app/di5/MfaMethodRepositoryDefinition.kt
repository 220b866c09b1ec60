/*
 * Builds an MfaMethodRepository over the core API and MFA store, with a scheduler provider, all
 * three resolved from the given scope.
 */
package app.di5

import app.banking.cache.MfaMethodRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MfaMethodRepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = MfaMethodRepository(
        coreApi = scope.get(),
        mfaStore = scope.get(),
        schedulerProvider = scope.get()
    )
}
