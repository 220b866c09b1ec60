/*
 * Builds RevokeTransactionUseCase, resolving auth operations, the revoke transaction repository
 * and a scheduler provider from the scope; each must be registered or resolution throws.
 */
package app.di5

import app.accounts.RevokeTransactionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RevokeTransactionUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = RevokeTransactionUseCase(
        authOperations = scope.get(),
        revokeTransactionRepository = scope.get(),
        schedulerProvider = scope.get()
    )
}
