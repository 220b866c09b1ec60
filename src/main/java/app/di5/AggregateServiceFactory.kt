/*
 * Builds an OptInStateRepository from four dependencies resolved out of the given Koin scope and
 * ignores the parameters holder, so each invoke constructs a fresh instance.
 */
package app.di5

import app.consent2.NotificationController
import app.coreapi.ServiceProvider
import app.optin.OptInStateRepository
import app.push.PushTokenManager
import broker.storage.PreferenceStorage
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class AggregateServiceFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // The lookups run in the order written, so if any of the four types is unbound the call
        // fails before the repository is created.
        return OptInStateRepository(
            coreApi = scope.get(ServiceProvider::class, null, null),
            firebaseTokenProvider = scope.get(PushTokenManager::class, null, null),
            notificationService = scope.get(NotificationController::class, null, null),
            preferenceStore = scope.get(PreferenceStorage::class, null, null),
        )
    }
}
