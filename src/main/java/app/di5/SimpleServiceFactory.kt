/*
 * Returns a new AuthModule made with no arguments and reads neither the scope nor the parameters.
 */
package app.di5

import auth.AuthModule
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class SimpleServiceFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        return AuthModule()
    }
}
