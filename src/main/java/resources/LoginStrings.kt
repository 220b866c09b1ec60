package resources

import com.solvevia.banking.R

/**
 * Texts of the login screens.
 */
object LoginStrings {
    val invalidMinPasswordLength: Int = R.string.error_password_too_short
    val invalidMaxPasswordLength: Int = R.string.error_password_too_long
}
