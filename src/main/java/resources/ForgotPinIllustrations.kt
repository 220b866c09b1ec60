package resources

import com.solvevia.banking.R

/**
 * Illustrations of the forgot-PIN screen.
 */
object ForgotPinIllustrations {
    val forgotPin: Int = R.drawable.login_illustration_forgot_pin
}
