/*
 * Enumerates the schedule inputs: amount edits, clicks on the first execution, execution day and
 * frequency, and continuing. The click events carry the current selection and, where given, the
 * available choices.
 */
package app.lanrolix

import compose.Keep2
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import org.threeten.bp.LocalDate

sealed interface AipScheduleEvent {

    @Keep2
    data class OnAmountChange(
        val value: String
    ) : AipScheduleEvent

    @Keep2
    data class OnFirstExecutionClick(
        val preselectedStartDate: LocalDate,
        val startDates: List<LocalDate>
    ) : AipScheduleEvent

    @Keep2
    data class OnExecutionClick(
        val preselectedDayOfMonth: Int,
        val earliestDayOfMonth: Int
    ) : AipScheduleEvent

    @Keep2
    data class OnFrequencyClick(
        val preselectedExecutionPeriod: AipExecutionPeriod
    ) : AipScheduleEvent

    @Keep2
    data object OnContinueClick : AipScheduleEvent
}
