/*
 * Checks an email string for emptiness, then length, then the pattern, and returns a sealed result
 * with either the accepted string or the first failing reason.
 */
package com.solvevia.banking.customerdetails.presentation.changeemail

object AmountFormatter {

    /**
     * Accepts a local part of allowed symbols and umlaut letters in dot-separated runs, then "@",
     * one or more labels each ending in a dot, and a last label whose first character is a
     * lowercase letter or digit.
     */
    private val emailRegex =
        ("^[a-zA-Z0-9äÄüÜöÖ!#\$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9äÄüÜöÖ!#\$%&'*+/=?^_`{|}~-]+)*" +
                "@(?:[a-zA-Z0-9äÄüÜöÖ](?:[a-zA-Z0-9äÄüÜöÖ-]*[a-zA-Z0-9äÄüÜöÖ])?\\.)+" +
                "[a-z0-9](?:[a-zA-Z0-9äÄüÜöÖ-]*[a-zA-Z0-9äÄüÜöÖ])?\$").toRegex()

    fun validate(emailInput: String): ValidationResult {
        return when {
            emailInput.isEmpty() -> ValidationResult.Error(ValidationError.EMPTY)
            // The bound is inclusive, so 254 characters pass and 255 fail.
            emailInput.length >= 255 -> ValidationResult.Error(ValidationError.MAX_LENGTH)
            !emailRegex.matches(emailInput) ->
                ValidationResult.Error(ValidationError.NOT_VALID)

            else -> ValidationResult.Valid(emailInput)
        }
    }

    enum class ValidationError {
        EMPTY, NOT_VALID, MAX_LENGTH;
    }

    sealed class ValidationResult {
        data class Valid(val validEmail: String): ValidationResult()

        data class Error(val validationError: ValidationError): ValidationResult()
    }
}
