/*
 * Models each outcome of the login flow as one case of a sealed, Serializable hierarchy, so a
 * `when` over it can be exhaustive; cases without detail are singleton data objects and cases with
 * detail carry it as properties.
 */
package com.solvevia.banking.login.screens

import androidx.annotation.Keep
import java.io.Serializable
import texts.TextResource

// Possible states of the login flow.
@Keep
sealed class LoginState : Serializable {
    data object Initial : LoginState()
    data object Canceled : LoginState()
    data object Timeout : LoginState()
    data object Processing : LoginState()
    data class Error(val text: TextResource) : LoginState()

    data object UserNotEnrolled : LoginState()
    data object UpdateRequired : LoginState()
    data class UnstableNetwork(val cause: Throwable) : LoginState()
    data class NetworkTurnedOff(val cause: Throwable) : LoginState()
    data object ResetPin : LoginState()
    data class Success(val enrolled: Boolean) : LoginState()
    data object ChangePasswordRequired : LoginState()
    data class InvalidPassword(val isInvalidMaxLength: Boolean) : LoginState()
    /**
     * The block end is a ThreeTen backport ZonedDateTime, so it keeps its time zone.
     */
    data class Blocked(val until: org.threeten.bp.ZonedDateTime) : LoginState()
    data object WebLogin : LoginState()
}
