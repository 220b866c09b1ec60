package strings

import com.solvevia.banking.R

/**
 * Texts of the logout screen.
 */
object LogoutStrings {
    val captchaMissingMessage: Int = R.string.logout_captcha_missing
}
