/*
 * Declares the registration calls: create by device token, then read, update or delete by
 * registration id; observeRegistration returns a Maybe, so it may complete without a registration.
 */
package app.coreapi

import com.solvevia.banking.api.core.model.Registration
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Push notification registrations of this device at the core API.
 */
interface NotificationService {
    /**
     * Create and update take the same opt-in types and portfolio filters lists.
     */
    fun createRegistration(deviceIdToken: String, optInTypes: List<String>, portfolioFilters: List<String>): Single<Registration>

    fun updateRegistration(registrationId: String, optInTypes: List<String>, portfolioFilters: List<String>): Single<Registration>

    fun observeRegistration(deviceIdToken: String): Maybe<Registration>

    fun getRegistration(registrationId: String): Single<Registration>

    fun deleteRegistration(registrationId: String): Completable
}
