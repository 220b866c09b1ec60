package app.changepassword

import com.solvevia.banking.R

/**
 * The texts of the change-password screen: its info label and one text a password rule.
 */
object PasswordInputState {
    val defaultInfoLabel: Int = R.string.change_password_info_label
    val maxLength: Int = R.string.change_password_rule_max_length
    val validChars: Int = R.string.change_password_rule_valid_chars
    val minDigits: Int = R.string.change_password_rule_min_digits
    val minLength: Int = R.string.change_password_rule_min_length
    val minLetters: Int = R.string.change_password_rule_min_letters
}
