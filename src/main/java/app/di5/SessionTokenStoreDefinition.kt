package app.di5

import app.product.SessionTokenStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds SessionTokenStore over the preference storage that the scope provides.
 */
class SessionTokenStoreDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = SessionTokenStore(
        store = scope.get()
    )
}
