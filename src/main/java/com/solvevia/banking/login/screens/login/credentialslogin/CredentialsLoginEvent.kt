/*
 * Lists the user actions the credentials login screen can report as one sealed type, so a handler
 * can match every case. Actions that carry data hold the typed text, the captcha token or the link
 * url. Plain clicks and dismissals are objects.
 */
package com.solvevia.banking.login.screens.login.credentialslogin

sealed interface CredentialsLoginEvent {
    data class OnUsernameTyped(val username: String) : CredentialsLoginEvent

    data class OnPasswordTyped(val password: String) : CredentialsLoginEvent

    data object OnLoginClicked : CredentialsLoginEvent

    data object OnOpenAccountClicked : CredentialsLoginEvent

    data object OnLoginProblemsClicked : CredentialsLoginEvent

    data object OnLoginProblemsDismissed : CredentialsLoginEvent

    data class OnCaptchaChallengeCompleted(val token: String) : CredentialsLoginEvent

    data class OnWebLinkClicked(val url: String) : CredentialsLoginEvent
}
