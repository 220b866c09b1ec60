/*
 * Events a login flow can report, each also a CredentialsLogin; data objects carry no payload,
 * while data classes carry error text, a link URL, a block end time or success flags.
 */
package login2

import app.login.state.CredentialsLogin
import app.text3.Text
import compose.Keep2
import org.threeten.bp.ZonedDateTime

sealed interface LoginEvent : CredentialsLogin {

    @Keep2 data class OnError(val errorText: Text) : LoginEvent
    @Keep2 data class OnWebLinkClicked(val url: String) : LoginEvent
    @Keep2 data object OnOpenAccountClicked : LoginEvent
    @Keep2 data object OnAppOutdated : LoginEvent
    @Keep2 data class OnUserBlocked(val until: ZonedDateTime) : LoginEvent
    @Keep2 data object OnPasswordChangeMandated : LoginEvent
    @Keep2 data object OnCaptchaChallengeUncompleted : LoginEvent
    /**
     * Holds the same two flags as LoginResult.Success, but is raised as an event.
     */
    @Keep2 data class OnLoginSuccess(
        val isEnrolled: Boolean,
        val isPasswordChangeRequired: Boolean,
    ) : LoginEvent
}
