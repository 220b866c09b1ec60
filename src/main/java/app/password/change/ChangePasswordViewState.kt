/*
 * Holds the change password screen's state: both password inputs with their error flags, whether
 * the repeat field and the conditions list are visible, and which of the continue and confirm
 * buttons shows and whether confirm is loading. createDefault builds the starting state, taking
 * the info label from PasswordInputState and the conditions from the ChangePasswordConditions
 * default.
 */
package app.password.change

import androidx.annotation.StringRes
import app.changepassword.PasswordInputState
import password.ChangePasswordConditions as PasswordConditions

data class ChangePasswordViewState(
    @StringRes val infoLabel: Int,
    val passwordInput: String,
    val passwordInputError: Boolean,
    val repeatPasswordInput: String,
    val repeatPasswordInputVisible: Boolean,
    val repeatPasswordError: Boolean,
    val conditionsVisible: Boolean,
    val passwordConditions: PasswordConditions,
    val markError: Boolean,
    val continueButtonVisible: Boolean,
    val confirmButtonVisible: Boolean,
    val confirmButtonLoading: Boolean
) {
    /**
     * As a data class, any later state can be made from this default with copy, changing only the
     * fields that differ.
     */
    companion object {
        // Initial state: empty inputs, conditions shown, only the continue button visible
        fun createDefault() = ChangePasswordViewState(
            infoLabel = PasswordInputState.defaultInfoLabel,
            passwordInput = "",
            passwordInputError = false,
            repeatPasswordInput = "",
            repeatPasswordInputVisible = false,
            repeatPasswordError = false,
            conditionsVisible = true,
            passwordConditions = PasswordConditions.default,
            markError = false,
            continueButtonVisible = true,
            confirmButtonVisible = false,
            confirmButtonLoading = false
        )
    }
}
