package mfa.ui

import H0.z_2
import app.text3.Text

/**
 * Either the flow continues or it stops with an error message.
 */
sealed interface Step {
    @z_2
    data object Continue : Step
    @z_2
    data class Error(val message: Text) : Step
}
