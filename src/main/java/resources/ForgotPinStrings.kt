/*
 * Gives the forgot-PIN screen the string ids of its title, description and reset button.
 */
package resources

import com.solvevia.banking.R

/**
 * Texts of the forgot-PIN screen.
 */
object ForgotPinStrings {
    val title: Int = R.string.forgot_pin_title
    val description: Int = R.string.forgot_pin_description
    val resetPinButton: Int = R.string.forgot_pin_reset_button
}
