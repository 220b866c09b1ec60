/*
 * Maps the NotificationService contract onto the remote NotificationApi. Create and update wrap
 * their arguments in a request envelope of type "registration". Every API result is turned into a
 * Registration by pairing its attributes with its id. The class holds no state beyond the injected
 * API, so calls can be made in any order.
 */
package app.mfa.data

import app.coreapi.NotificationService
import app.remote.api.NotificationApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.internal.model.NotificationRegistrationCreateRequest
import com.solvevia.banking.api.core.internal.model.NotificationRegistrationUpdateRequest
import com.solvevia.banking.api.core.model.Registration

internal class NotificationRegistrationRepository(
    notificationApiService: NotificationApi
) : NotificationService {

    private val apiService: NotificationApi = notificationApiService

    override fun createRegistration(
        deviceIdToken: String,
        optInTypes: List<String>,
        portfolioFilters: List<String>
    ): Single<Registration> {
        // The create envelope carries no id, so the returned Registration takes its id from the
        // response item rather than from any input.
        return apiService.createRegistration(
            JsonApiRequestModel(
                type = "registration",
                attributes = NotificationRegistrationCreateRequest(
                    deviceIdToken = deviceIdToken,
                    optInTypes = optInTypes,
                    portfolioFilters = portfolioFilters
                )
            )
        ).map { it.attributes.toNotificationRegistration(it.id) }
    }

    override fun updateRegistration(
        registrationId: String,
        optInTypes: List<String>,
        portfolioFilters: List<String>
    ): Single<Registration> {
        // The registration id goes both into the request path and into the envelope. The envelope
        // holds only the opt-in types and portfolio filters, not the device token.
        val request = JsonApiRequestModel(
            id = registrationId,
            type = "registration",
            attributes = NotificationRegistrationUpdateRequest(
                portfolioFilters = portfolioFilters,
                optInTypes = optInTypes
            )
        )
        return apiService.updateRegistration(registrationId, request)
            .map { it.attributes.toNotificationRegistration(it.id) }
    }

    override fun observeRegistration(deviceIdToken: String): Maybe<Registration> {
        // Fetches the full registration list and keeps the first item whose deviceIdToken equals
        // the argument exactly. For example, with stored tokens [a, b] and a request for c, or
        // with an empty list, the Maybe completes empty rather than failing.
        return apiService.getRegistrations().flatMapMaybe {
            val currentRegistration = it.firstOrNull { it.attributes.deviceIdToken == deviceIdToken }
            if (currentRegistration != null) {
                Maybe.just(currentRegistration.attributes.toNotificationRegistration(currentRegistration.id))
            } else {
                Maybe.empty()
            }
        }
    }

    override fun getRegistration(registrationId: String): Single<Registration> {
        return apiService.getRegistration(registrationId).map { it.attributes.toNotificationRegistration(it.id) }
    }

    /**
     * The API's Completable is returned unchanged, so success and errors reach the caller exactly
     * as the API emits them.
     */
    override fun deleteRegistration(registrationId: String): Completable {
        return apiService.deleteRegistration(registrationId)
    }

    companion object {}
}
