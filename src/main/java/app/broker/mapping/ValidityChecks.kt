/*
 * Builds validity text, which is a formatted date when there is one and a type label otherwise.
 */
package app.broker.mapping

import app.banking.support.formatLongDate
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import org.threeten.bp.LocalDate

fun Validity.isDateBound(): Boolean {
    return validityType == ValidityType.GOOD_TILL_DATE || validityType == ValidityType.EXPIRY_DATE
}

fun Validity.toValidityDescription(): Text {
    // An expiry date is only accepted on a date-bound type. A date-bound type without a date falls
    // back to the validityDate resource, and UNKNOWN without a date throws in getValidityResId.
    if (expiryDate != null && !isDateBound()) {
        throw IllegalArgumentException("Unexpected expiry date")
    }

    return expiryDate
        ?.let { expiryDate: LocalDate -> expiryDate.formatLongDate().ofValue() }
        ?: Text.Res(getValidityResId(validityType))
}
