/*
 * Screen state: the mapped item list, plus whether a registration request is running, false by
 * default.
 */
package app.mellenix

data class MelleNixRegistrationState(
    val registrationData: List<MelleNixItem>,
    val isRegistrationInProgress: Boolean = false,
)
