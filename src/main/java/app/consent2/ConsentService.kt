/*
 * Declares consent operations, each returning an Rx Single that emits the resulting
 * RegistrationState.
 */
package app.consent2

import app.registration.RegistrationState
import io.reactivex.rxjava3.core.Single

interface ConsentService {

    fun updateOptInTypes(optInTypes: List<String>): Single<RegistrationState>

    fun fetchConsents(): Single<RegistrationState>

    fun fetchConsentSettings(): Single<RegistrationState>

}
