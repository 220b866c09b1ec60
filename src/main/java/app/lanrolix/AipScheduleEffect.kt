/*
 * Defines the outcomes an AIP schedule flow can emit: continuing with the order data and a warning
 * flag, reporting a throwable, going back with a validation error, or reporting that nothing
 * changed.
 */
package app.lanrolix

import compose.Keep2
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.presentation.zenlefen.model.AipOrderValidationError

/**
 * This interface is not sealed, so a when over effects needs an else branch.
 */
interface AipScheduleEffect {

    @Keep2
    data class Continue(
        val zenviRixData: AipOrderDataModel,
        val showMissingExperienceWarning: Boolean
    ) : AipScheduleEffect

    @Keep2
    data class ErrorNotification(
        val cause: Throwable
    ) : AipScheduleEffect

    @Keep2
    data class GoBackWithError(val error: AipOrderValidationError) : AipScheduleEffect

    @Keep2
    data object NothingChangedNotification : AipScheduleEffect
}
