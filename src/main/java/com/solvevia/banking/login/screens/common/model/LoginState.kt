/*
 * Sealed set of outcomes a login attempt can reach. Objects stand for fixed states, while data
 * classes carry a message, an enrollment flag, a block end time or the network error behind the
 * failure.
 */
package com.solvevia.banking.login.screens.common.model

import androidx.annotation.Keep
import app.text3.Text
import org.threeten.bp.ZonedDateTime

@Keep
sealed interface LoginState {

    data object WebLogin : LoginState

    data object ResetPin : LoginState

    data object Canceled : LoginState

    data object Processing : LoginState

    data object UserNotEnrolled : LoginState

    data class Success(val enrolled: Boolean) : LoginState

    data class Error(val text: Text) : LoginState

    /**
     * The moment the block ends, with its time zone.
     */
    data class Blocked(val until: ZonedDateTime) : LoginState

    data object Timeout : LoginState

    data class NetworkTurnedOff(val cause: Throwable) : LoginState

    data class UnstableNetwork(val cause: Throwable) : LoginState

    data object UpdateRequired : LoginState
}
