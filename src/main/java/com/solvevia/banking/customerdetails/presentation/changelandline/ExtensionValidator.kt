/*
 * Checks the optional extension in a fixed order. Null or empty is Valid with no value, more than
 * 8 characters is MAX_LENGTH, and anything else must match the pattern.
 */
package com.solvevia.banking.customerdetails.presentation.changelandline

import androidx.annotation.StringRes
import resources2.StringIds

private const val MAX_LENGTH = 8

object ExtensionValidator {
    /**
     * matches needs the whole string to fit: an optional leading minus, digits, then an optional
     * dot with digits. "12" and "1.5" pass, "12a" fails.
     */
    private val pattern = Regex("-?[0-9]+(\\.[0-9]+)?")

    fun validate(extensionInput: String?): ExtensionResult {
        if (extensionInput.isNullOrEmpty()) {
            return ExtensionResult.Valid()
        }

        // Length is checked first, so "123456789" gives MAX_LENGTH rather than NOT_VALID.
        if (extensionInput.length > MAX_LENGTH) {
            return ExtensionResult.Invalid(ExtensionError.MAX_LENGTH)
        }

        return if (pattern.matches(extensionInput)) {
            ExtensionResult.Valid(extensionInput)
        } else {
            ExtensionResult.Invalid(ExtensionError.NOT_VALID)
        }
    }

    enum class ExtensionError(@StringRes val errorResId: Int) {
        NOT_VALID(StringIds.data_update_message_landline_extension_not_valid),
        MAX_LENGTH(StringIds.data_update_message_landline_extension_max_length)
    }

    sealed class ExtensionResult {
        data class Valid(val validExtension: String? = null) : ExtensionResult()
        data class Invalid(val error: ExtensionError) : ExtensionResult()
    }
}
