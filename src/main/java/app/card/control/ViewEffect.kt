/*
 * Defines the one-off effects a screen can show: a success message with an optional text argument,
 * or an error with its cause.
 */
package app.card.control

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes

sealed interface ViewEffect {
    @z_2(parameters = 0)
    data class SuccessEffect(@StringRes val message: Int, val argument: String? = null) : ViewEffect
    @z_2(parameters = 0)
    data class ErrorEffect(val cause: Throwable) : ViewEffect
}
