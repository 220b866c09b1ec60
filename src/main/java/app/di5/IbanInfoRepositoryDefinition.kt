/*
 * Builds an IbanInfoRepository, resolving its account API, IBAN info store and scheduler provider
 * from the scope; the parameters holder goes unused.
 */
package app.di5

import app.banking.cache.IbanInfoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IbanInfoRepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = IbanInfoRepository(
        accountApi = scope.get(),
        ibanInfoStore = scope.get(),
        schedulerProvider = scope.get()
    )
}
