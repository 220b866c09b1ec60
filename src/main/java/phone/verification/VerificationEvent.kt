/*
 * Sealed set of verification events; four cases mirror VerificationResult one to one, while
 * OnUpdateMobileNumber has no counterpart there.
 */
package phone.verification

import compose.Keep2
import org.threeten.bp.ZonedDateTime as n_2

sealed interface VerificationEvent {
    @Keep2
    data object OnMissingPhoneNumber : VerificationEvent

    @Keep2
    data object OnUpdateMobileNumber : VerificationEvent

    @Keep2
    data class OnSuccess(val isPasswordChangeRequired: Boolean) : VerificationEvent

    /**
     * Wraps the failure as a Throwable, so the handler keeps its type and stack trace.
     */
    @Keep2
    data class OnError(val cause: Throwable) : VerificationEvent

    @Keep2
    data class OnUserBlocked(
        val phoneNumber: String,
        val until: n_2,
    ) : VerificationEvent
}
