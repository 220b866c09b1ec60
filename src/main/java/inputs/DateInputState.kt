/*
 * Holds what a date input field shows: label, optional helper text, chosen date, error resource,
 * mandatory flag and error visibility.
 */
package inputs

import androidx.annotation.StringRes
import org.threeten.bp.LocalDate

data class DateInputState(
    val accessibilityId: String,
    @StringRes val labelResId: Int,
    @StringRes val helperTextResId: Int? = null,
    val date: LocalDate? = null,
    @StringRes val errorResId: Int? = null,
    val isInputMandatory: Boolean = false,
    val showError: Boolean = false
) {
    companion object {
        /**
         * EMPTY passes only the two required arguments, so it has no date, no error and is not
         * mandatory.
         */
        val EMPTY = DateInputState("", 0)
    }
}
