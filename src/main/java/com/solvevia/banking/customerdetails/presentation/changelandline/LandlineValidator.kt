/*
 * Checks the call number in three steps: null or empty gives EMPTY, more than 32 characters gives
 * MAX_LENGTH, otherwise the whole string must match the pattern. Unlike the extension, an empty
 * number is an error.
 */
package com.solvevia.banking.customerdetails.presentation.changelandline

import androidx.annotation.StringRes
import resources2.StringIds

private const val MAX_INPUT_LENGTH = 32

object LandlineValidator {
    /**
     * This is the same pattern as the extension check. "030123" passes, while "030 123" fails on
     * the space with NOT_VALID.
     */
    private val pattern = Regex("-?[0-9]+(\\.[0-9]+)?")

    fun validate(landlineInput: String?): LandlineResult {
        return if (landlineInput.isNullOrEmpty()) {
            LandlineResult.Invalid(LandlineError.EMPTY)
        } else {
            // The early return skips the pattern, so 33 letters report MAX_LENGTH, not NOT_VALID.
            if (landlineInput.length > MAX_INPUT_LENGTH) {
                return LandlineResult.Invalid(LandlineError.MAX_LENGTH)
            }

            if (pattern.matches(landlineInput)) {
                LandlineResult.Valid(landlineInput)
            } else {
                LandlineResult.Invalid(LandlineError.NOT_VALID)
            }
        }
    }

    enum class LandlineError(@StringRes val errorResId: Int) {
        EMPTY(StringIds.data_update_error_empty),
        NOT_VALID(StringIds.data_update_message_landline_not_valid),
        MAX_LENGTH(StringIds.data_update_message_landline_max_length)
    }

    sealed class LandlineResult {
        data class Valid(val validLandline: String) : LandlineResult()
        data class Invalid(val error: LandlineError) : LandlineResult()
    }
}
