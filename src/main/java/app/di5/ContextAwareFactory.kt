/*
 * Creates a PushTokenManager from the Android Context and the CardDetails found in the scope.
 */
package app.di5

import android.content.Context
import app.push.PushTokenManager
import banking.card.details.CardDetails
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ContextAwareFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // The argument named appConfig is filled by a CardDetails lookup, not an AppConfig one.
        return PushTokenManager(
            context = scope.get(Context::class, null, null),
            appConfig = scope.get(CardDetails::class, null, null),
        )
    }
}
