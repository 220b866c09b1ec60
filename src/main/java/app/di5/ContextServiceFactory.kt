/*
 * Creates a CustomTabsLauncher around the Context resolved from the scope and makes no use of the
 * call parameters.
 */
package app.di5

import android.content.Context
import app.customtabs.CustomTabsLauncher
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ContextServiceFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        return CustomTabsLauncher(
            context = scope.get(Context::class, null, null),
        )
    }
}
