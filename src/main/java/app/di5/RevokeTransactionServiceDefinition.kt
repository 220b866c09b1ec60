/*
 * Builds RevokeTransactionService over the account API, which is the only dependency it resolves
 * from the scope.
 */
package app.di5

import app.account.api.RevokeTransactionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RevokeTransactionServiceDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = RevokeTransactionService(
        accountApi = scope.get()
    )
}
