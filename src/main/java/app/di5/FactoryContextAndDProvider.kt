/*
 * Builds a NotificationHelper from two scope lookups, the Android Context and then the
 * NotificationManagerProvider, in the constructor's argument order; the parameters go unused.
 */
package app.di5

import android.content.Context
import app.notifications.NotificationHelper
import app.push.NotificationManagerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryContextAndDProvider : Function2<Scope, LegalUiState, NotificationHelper> {
    override fun invoke(scope: Scope, params: LegalUiState): NotificationHelper {
        return NotificationHelper(
            scope.get<Context>(null, null),
            scope.get<NotificationManagerProvider>(null, null),
        )
    }
}
