package app.di5

import app.banking.cache.CardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds CardRepository. It returns Any, so the bound type comes from where it is registered.
 */
class CardRepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = CardRepository(
        cardServiceProvider = scope.get(),
        cardCache = scope.get(),
        schedulerProvider = scope.get()
    )
}
