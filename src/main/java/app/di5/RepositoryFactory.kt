/*
 * Creates a SessionManager from whatever implementation is bound to RepositoryInterface in the
 * scope, so changing that binding changes what the manager receives.
 */
package app.di5

import auth.SessionManager
import org.koin.core.scope.Scope as b_2
import repository.RepositoryInterface
import org.koin.core.parameter.ParametersHolder as a_2

class RepositoryFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        return SessionManager(
            repository = scope.get(RepositoryInterface::class, null, null),
        )
    }
}
