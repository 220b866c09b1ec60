/*
 * Builds an AccountRepository, resolving its account API, giro account store and scheduler
 * provider from the scope by parameter type.
 */
package app.di5

import app.banking.cache.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountRepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = AccountRepository(
        accountApi = scope.get(),
        giroAccountStore = scope.get(),
        schedulerProvider = scope.get()
    )
}
