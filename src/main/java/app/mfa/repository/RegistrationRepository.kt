package app.mfa.repository

import app.coreapi.ServiceProvider
import compose.Keep
import io.reactivex.rxjava3.core.Completable

@Keep
class RegistrationRepository(private val coreApi: ServiceProvider) {
    /**
     * Signals only completion or error; the registration itself is not returned.
     */
    fun findRegistration(registrationId: String): Completable =
        coreApi.notificationService.getRegistration(registrationId).ignoreElement()
}
