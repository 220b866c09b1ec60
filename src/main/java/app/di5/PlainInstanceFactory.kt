/*
 * Returns a new NetworkStateManager on every call and takes nothing from the scope or the
 * parameters.
 */
package app.di5

import app.network4.NetworkStateManager
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class PlainInstanceFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        return NetworkStateManager()
    }
}
