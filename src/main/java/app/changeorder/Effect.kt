/*
 * Sealed set of one-off outcomes: continuing with order change data, reporting errors, noting that
 * nothing changed, or opening validity date selection.
 */
package app.changeorder

import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.broker.data.model.OrderChangeData
import compose.Keep2
import org.threeten.bp.LocalDate

sealed interface Effect {
    @Keep2
    data class Continue(
        val orderData: OrderChangeData,
        val showMissingExperienceWarning: Boolean,
    ) : Effect

    @Keep2
    data object ContentfulError : Effect
    @Keep2
    data object NothingChangedNotification : Effect
    @Keep2
    data class ErrorNotification(val cause: Throwable) : Effect
    /**
     * Pairs the validity type with a date to preselect, so selection starts on a given day.
     */
    @Keep2
    data class ToValidityDateSelection(
        val validityType: ValidityType,
        val preselectedDate: LocalDate
    ) : Effect
}
