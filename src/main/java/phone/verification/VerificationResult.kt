/*
 * Sealed verification outcome, carried by the view state's effect; a when over these cases needs
 * no else branch.
 */
package phone.verification

import compose.Keep2
import org.threeten.bp.ZonedDateTime as n_2

sealed interface VerificationResult {
    @Keep2
    data class Success(val isPasswordChangeRequired: Boolean) : VerificationResult

    @Keep2
    data object MissingPhoneNumber : VerificationResult

    @Keep2
    data class Error(val cause: Throwable) : VerificationResult

    /**
     * until is a threeten-bp ZonedDateTime, so it keeps its time zone, not just an instant.
     */
    @Keep2
    data class UserBlocked(
        val phoneNumber: String,
        val until: n_2,
    ) : VerificationResult
}
