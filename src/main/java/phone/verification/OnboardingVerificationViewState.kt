/*
 * Immutable state for the SMS-code verification screen; the defaults give an idle, error-free
 * instance whose result effect starts consumed.
 */
package phone.verification

import app.text3.Text
import compose.Keep2
import ui.state.EventState
import ui.state.consumed

@Keep2
data class OnboardingVerificationViewState(
    val isLoading: Boolean = false,
    val smsCode: String = "",
    val phoneNumber: String = "",
    val errorText: Text? = null,
    val effect: EventState<VerificationResult> = consumed(),
)
