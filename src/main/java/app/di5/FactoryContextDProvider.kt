package app.di5

import android.content.Context
import app.push.NotificationManagerProvider
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Each call returns a new NotificationManagerProvider built from the Context resolved from scope.
 */
internal class FactoryContextDProvider : Function2<Scope, LegalUiState, NotificationManagerProvider> {
    override fun invoke(scope: Scope, params: LegalUiState): NotificationManagerProvider {
        return NotificationManagerProvider(
            scope.get<Context>(null, null),
        )
    }
}
