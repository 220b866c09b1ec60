/*
 * Outcomes of the registration flow: success, a failed registration, or a failed customer data
 * fetch, each failure carrying its Throwable.
 */
package app.mellenix

sealed interface MelleNixRegistrationEvent {

    data object OnRegistrationSuccess : MelleNixRegistrationEvent

    data class OnRegistrationError(val throwable: Throwable) : MelleNixRegistrationEvent

    data class OnCustomerDataFetchError(val throwable: Throwable) : MelleNixRegistrationEvent
}
