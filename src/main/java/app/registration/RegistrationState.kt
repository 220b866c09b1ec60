/*
 * Holds notification registration data in which an empty string counts as missing. The has checks
 * return false for empty strings, and the require accessors throw IllegalStateException for them.
 * firebaseToken is private, so it can only be read through those checks.
 */
package app.registration

import app.consent2.ConsentStatus
import compose.Keep2

@Keep2
data class RegistrationState(
    val registrationId: String? = null,
    private val firebaseToken: String? = null,
    val registeredNotifications: List<String>? = null,
    val notificationState: ConsentStatus? = null
) {
    fun hasFirebaseToken(): Boolean {
        return !firebaseToken.isNullOrEmpty()
    }

    fun hasRegistrationId(): Boolean {
        return !registrationId.isNullOrEmpty()
    }

    /**
     * Here only null fails, because the status is not a string.
     */
    fun requireNotificationState(): ConsentStatus {
        return notificationState ?: throw IllegalStateException("Uninitialized notificationState")
    }

    /**
     * An empty token fails the same way as a null one.
     */
    fun requireFirebaseToken(): String {
        return firebaseToken?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("Uninitialized firebaseToken")
    }

    fun requireRegistrationId(): String {
        return registrationId?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("Uninitialized registrationId")
    }
}
