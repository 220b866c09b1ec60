package app.mfa.repository

import app.coreapi.ServiceProvider
import compose.Keep
import io.reactivex.rxjava3.core.Completable

@Keep
class RegistrationRepository(private val coreApi: ServiceProvider) {
    /**
     * Deletes the registration at the bank; signals only completion or error.
     */
    fun deleteRegistration(registrationId: String): Completable =
        coreApi.notificationService.deleteRegistration(registrationId)
}
