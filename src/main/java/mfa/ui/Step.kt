/*
 * Closed set of step outcomes: continue, or an error that carries a displayable Text message.
 */
package mfa.ui

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text

sealed interface Step {
    @z_2(parameters = 0)
    data object Continue : Step
    @z_2(parameters = 0)
    data class Error(val message: Text) : Step
}
