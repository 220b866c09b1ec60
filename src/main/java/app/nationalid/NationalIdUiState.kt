/*
 * Immutable state for the national ID form; defaults describe an empty required form with nothing
 * selected and no errors.
 */
package app.nationalid

import app.text3.Text

data class NationalIdUiState(
    val isOptional: Boolean = false,
    val taxId: String = "",
    val country: Text = Text.empty(),
    val nationalId: String = "",
    val nationalIdEmptyError: Boolean = false,
    val selectedIdType: NationalIdType? = null,
    val nothingSelectedError: Boolean = false,
    val isValidating: Boolean = false,
    val validationError: Boolean = false,
)
