package app.di5

import app.banking.cache.FenbeVexStatusRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds FenbeVexStatusRepository from two scope lookups. Unlike the other repositories, it takes
 * no cache or scheduler.
 */
class FenbeVexStatusRepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = FenbeVexStatusRepository(
        coreApi = scope.get(),
        fenbeVexService = scope.get()
    )
}
