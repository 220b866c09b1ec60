package app.changepassword

import com.solvevia.banking.R

/**
 * The icons a password rule shows: met, broken, or not checked yet.
 */
object ValidationIcons {
    val valid: Int = R.drawable.login_validation_valid
    val invalid: Int = R.drawable.login_validation_invalid
    val neutral: Int = R.drawable.login_validation_neutral
}
