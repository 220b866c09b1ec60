/*
 * Creates a NotificationManagerProvider from the Android Context resolved in the given scope;
 * every invocation yields a new instance, and the parameters are ignored.
 */
package app.di5

import android.content.Context
import app.push.NotificationManagerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryContextDProvider : Function2<Scope, LegalUiState, NotificationManagerProvider> {
    override fun invoke(scope: Scope, params: LegalUiState): NotificationManagerProvider {
        return NotificationManagerProvider(
            scope.get<Context>(null, null),
        )
    }
}
