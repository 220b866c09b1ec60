/*
 * Holds a text input field's text, length limit, placeholder, mandatory flag and error display.
 */
package inputs

import androidx.annotation.StringRes

data class TextInputState(
    val text: String,
    val accessibilityId: String,
    val maxInputLength: Int,
    @StringRes val placeHolderResId: Int,
    val isInputMandatory: Boolean = true,
    val showError: Boolean = false,
    @StringRes val errorMessageResId: Int? = 0
) {
    companion object {
        /**
         * EMPTY keeps the defaults, so it is mandatory and its errorMessageResId is 0, not null.
         */
        val EMPTY = TextInputState("", "", 0, 0)
    }
}
