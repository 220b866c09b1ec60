/*
 * Declares the closed set of user actions the reset-PIN screen can send: typed username and
 * password, a finished captcha token, clicks on buttons, the toolbar and web links, and the
 * problems item being opened or dismissed.
 */
package com.solvevia.banking.login.screens.resetpin

import compose.Keep2

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed interface ResetPinEvent {

    @Keep2
    data class OnUsernameTyped(val username: String) : ResetPinEvent

    @Keep2
    data class OnPasswordTyped(val password: String) : ResetPinEvent

    @Keep2
    data class OnCaptchaChallengeCompleted(val token: String) : ResetPinEvent

    @Keep2
    data object OnLoginClicked : ResetPinEvent

    @Keep2
    data object OnToolbarNavigateBack : ResetPinEvent

    @Keep2
    data object OnResetPinProblemsClicked : ResetPinEvent

    @Keep2
    data object OnRestPinProblemsDismissed : ResetPinEvent

    @Keep2
    data class OnWebLinkClicked(val url: String) : ResetPinEvent
}
