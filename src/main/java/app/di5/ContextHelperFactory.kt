/*
 * Creates an AnalyticsTracker that needs only the Android Context bound in the Koin scope, and
 * ignores the parameters holder.
 */
package app.di5

import android.content.Context
import app.analytics.AnalyticsTracker
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ContextHelperFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        return AnalyticsTracker(
            context = scope.get(Context::class, null, null),
        )
    }
}
