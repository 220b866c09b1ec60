package app.di5

import app.banking.cache.CardCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the session's CardCache. It returns Any, so the bound type comes from where it is registered.
 */
class CardRepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = CardCache(
        cardApi = scope.get(),
        cardStore = scope.get(),
        schedulerProvider = scope.get()
    )
}
