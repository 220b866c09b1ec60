/*
 * Checks raw mobile number text in a fixed order (empty, too long, then numeric pattern) and
 * returns either the accepted text or an error whose string resource can be shown.
 */
package app.mobilenumber.change

import androidx.annotation.StringRes
import resources2.StringIds

internal object MobileNumberValidator {

    /**
     * Allows an optional leading minus, one or more digits and an optional decimal part, and
     * matches() requires the whole string to fit.
     */
    private val numberRegex = "-?[0-9]+(\\.[0-9]+)?".toRegex()

    fun validate(mobileNumberInput: String): ValidationResult{
        return when  {
            mobileNumberInput.isEmpty() -> {
                ValidationResult.Invalid(MobileNumberError.EMPTY)
            }
            // Order matters: lengths of 32 or more fail here before the pattern check, so a
            // 40-digit string gives MAX_LENGTH, not Valid.
            mobileNumberInput.length >= 32 -> {
                ValidationResult.Invalid(MobileNumberError.MAX_LENGTH)
            }
            // For example, "0151234" is Valid, while "+49 151" fails on the plus sign and the
            // space and gives NOT_VALID.
            mobileNumberInput.matches(numberRegex) -> ValidationResult.Valid(mobileNumberInput)
                else -> {
                    ValidationResult.Invalid(MobileNumberError.NOT_VALID)
                }
            }

    }

    sealed class ValidationResult {
        data class Valid(val validMobileNumber: String) : ValidationResult()

        data class Invalid(val error: MobileNumberError) : ValidationResult()
    }

    /**
     * Each error maps to a string resource id for display.
     */
    enum class MobileNumberError(@StringRes val errorResId: Int) {
        EMPTY(StringIds.mobileNumberEmpty),
        NOT_VALID(StringIds.mobileNumberNotValid),
        MAX_LENGTH(StringIds.mobileNumberMaxLength),
    }
}
