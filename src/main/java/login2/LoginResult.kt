/*
 * Outcome of a login attempt: success with enrollment and password-change flags, or a failure.
 */
package login2

import app.text3.Text
import compose.Keep2
import org.threeten.bp.ZonedDateTime

sealed interface LoginResult {

    @Keep2 data class Success(
        val isEnrolled: Boolean,
        val isPasswordChangeRequired: Boolean,
    ) : LoginResult

    /**
     * Sealed, so a when over its four cases needs no else branch.
     */
    sealed interface Failure : LoginResult {
        @Keep2 data object AppOutdated : Failure
        @Keep2 data class UserBlocked(val until: ZonedDateTime) : Failure
        @Keep2 data object PasswordChangeMandated : Failure
        @Keep2 data class Other(val errorText: Text) : Failure
    }
}
