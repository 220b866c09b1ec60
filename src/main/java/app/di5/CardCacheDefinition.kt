/*
 * Builds an app.cache CardCache with no arguments, so it needs nothing from the scope.
 */
package app.di5

import app.cache.CardCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CardCacheDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = CardCache()
}
