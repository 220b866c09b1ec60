/*
 * Defines a closed set of login states that also count as CredentialsLogin, so a when over
 * LoginState can be exhaustive; seven cases are plain objects, while Error, UserBlocked and
 * DeviceOffline carry the text, the ZonedDateTime or the OfflineType that goes with them.
 */
package login.state

import app.login.state.CredentialsLogin
import app.text3.Text
import com.solvevia.banking.login.screens.offline.model.OfflineType
import compose.Keep2
import org.threeten.bp.ZonedDateTime

internal sealed interface LoginState : CredentialsLogin {
    @Keep2
    data object WebLogin : LoginState

    @Keep2
    data object ResetPinRequested : LoginState

    @Keep2
    data object Success : LoginState

    @Keep2
    data object Timeout : LoginState

    @Keep2
    data object UpdateRequired : LoginState

    @Keep2
    data class Error(val errorText: Text) : LoginState

    @Keep2
    data class UserBlocked(val until: ZonedDateTime) : LoginState

    @Keep2
    data object UserCanceled : LoginState

    @Keep2
    data object UserNotEnrolled : LoginState

    @Keep2
    data class DeviceOffline(
        val offlineType: OfflineType
    ) : LoginState
}
