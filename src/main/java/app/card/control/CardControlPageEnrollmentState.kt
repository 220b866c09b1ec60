package app.card.control

import androidx.annotation.StringRes
import com.solvevia.banking.secure3d.domain.EnrollmentState

/**
 * The 3-D Secure row of the card control page: shown while enrollment is allowed, with the status
 * message as its description, and clickable while the items are enabled.
 */
data class CardControlPageEnrollmentState(
    val enrollmentState: EnrollmentState,
    val enrollmentAllowed: Boolean,
    val enabledItems: Boolean,
    @StringRes val optionTitleResId: Int?,
) {
    val isVisible: Boolean get() = enrollmentAllowed

    val isClickable: Boolean get() = enrollmentAllowed && enabledItems

    @get:StringRes
    val subtitle: Int? get() = optionTitleResId
}
