/*
 * Lists the one-off outcomes the instrument details screen can emit as a sealed hierarchy, so an
 * exhaustive when over it must handle each case.
 */
package com.solvevia.banking.broker.presentation.instrumentdetails.ui

import compose.Keep2
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.data.model.OrderCreationData

@Keep2
sealed class InstrumentDetailsEffect {

    /**
     * Carries the failure itself rather than a message, so a handler can inspect the throwable's
     * type.
     */
    @Keep2
    data class Error(
        val throwable: Throwable
    ) : InstrumentDetailsEffect()

    /**
     * Carries OrderCreationData, the same type toOrderFlow takes.
     */
    @Keep2
    data class NavigateToOrderFlow(
        val orderDataModel: OrderCreationData
    ) : InstrumentDetailsEffect()

    @Keep2
    data class NavigateToTopFiveInstrument(
        val instrument: Instrument
    ) : InstrumentDetailsEffect()

    @Keep2
    data class NavigateToAipCreation(
        val zenviRixData: AipOrderDataModel
    ) : InstrumentDetailsEffect()

    /**
     * Both fields are nullable, like the optional title and message of
     * toBrokerMaintenanceFragment.
     */
    @Keep2
    data class MaintenanceMode(
        val title: String?,
        val message: String?
    ) : InstrumentDetailsEffect()
}
