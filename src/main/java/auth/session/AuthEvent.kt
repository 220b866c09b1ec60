/*
 * Authentication actions: log in again, with an optional captcha token, or switch user.
 */
package auth.session

sealed interface AuthEvent {
    data class OnLoginAgainClicked(
        val captchaToken: String? = null
    ) : AuthEvent

    data object OnSwitchUserClicked : AuthEvent
}
