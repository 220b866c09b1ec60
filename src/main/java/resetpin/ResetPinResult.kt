/*
 * Outcome of a PIN reset: an update is required, an error as Text, or success noting whether the
 * user was switched.
 */
package resetpin

import app.text3.Text

sealed interface ResetPinResult {
    data object UpdateRequired : ResetPinResult

    data class Error(val error: Text) : ResetPinResult

    data class Success(val isUserSwitched: Boolean) : ResetPinResult
}
