package app.di5

import app.ads.IdCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds IdCache. Its single store dependency is resolved from the same scope.
 */
class IdCacheDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = IdCache(
        store = scope.get()
    )
}
