/*
 * Describes the two outcomes of a validity selection: apply a chosen Validity directly, or move on
 * to picking a date for a ValidityType, starting from a preselected date. Because the class is
 * sealed, a when over a ValidityAction can cover both subclasses without an else branch. The
 * equals, hashCode and toString overrides give each subclass value semantics, much like a data
 * class.
 */
package app.validity.selection

import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import org.threeten.bp.LocalDate

sealed class ValidityAction {

    /**
     * Equality and hash depend only on validity, so two Apply instances wrapping equal Validity
     * values compare equal and hash alike.
     */
    class Apply(val validity: Validity) : ValidityAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Apply) return false

            if (validity != other.validity) return false

            return true
        }

        override fun hashCode(): Int {
            return validity.hashCode()
        }

        override fun toString(): String {
            return "Apply(validity=$validity)"
        }
    }

    class ToDateSelection(
        val validityType: ValidityType,
        val preselectedDate: LocalDate
    ) : ValidityAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToDateSelection) return false

            if (validityType != other.validityType) return false
            if (preselectedDate != other.preselectedDate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = validityType.hashCode()
            // Uses the usual multiplier 31 to combine the two field hashes, so equal validityType
            // and preselectedDate always yield equal hashes, as equals requires.
            result = 31 * result + preselectedDate.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToDateSelection(validityType=$validityType, preselectedDate=$preselectedDate)"
        }
    }
}
