package app.di5

import app.product.SessionTokenStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds SessionTokenStore over the app's preference storage, where the digital agent keeps its
 * session, also when the store is asked for from the user session scope.
 */
class SessionTokenStoreDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = SessionTokenStore(
        store = scope.getKoin().get()
    )
}
