/*
 * Builds SeizuresInformationFetcher over the account API resolved from the scope; the parameters
 * holder is not used.
 */
package app.di5

import app.account.api.SeizuresInformationFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeizuresInformationFetcherDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = SeizuresInformationFetcher(
        accountApi = scope.get()
    )
}
