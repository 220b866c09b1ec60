/*
 * Sealed set of four authentication states; Blocked carries an end time, Error its cause.
 */
package auth.lockout

import org.threeten.bp.ZonedDateTime

sealed class AuthState {
    object Unknown : AuthState()
    data class Blocked(val until: ZonedDateTime) :
        AuthState()
    data class Error(val cause: Throwable) : AuthState()
    object Allowed : AuthState()
}
