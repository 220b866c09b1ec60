/*
 * Builds TransactionFetcher over a scope-resolved account API; extra parameters passed to the
 * definition are ignored.
 */
package app.di5

import app.banking.cache.TransactionFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TransactionFetcherDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = TransactionFetcher(
        accountApi = scope.get()
    )
}
