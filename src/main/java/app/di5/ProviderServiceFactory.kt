/*
 * Creates a ScreenRefreshManager whose only dependency, a DispatcherProvider, is resolved from the
 * Koin scope. The call parameters are ignored and the result is typed as Any.
 */
package app.di5

import app.dispatch.DispatcherProvider
import app.refresh.ScreenRefreshManager
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ProviderServiceFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        return ScreenRefreshManager(
            dispatcherProvider = scope.get(DispatcherProvider::class, null, null),
        )
    }
}
