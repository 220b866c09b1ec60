/*
 * Events of the order book details screen: going back with an optional string resource message,
 * closing with success, continuing to the edit flow, and loading or cancellation failures.
 */
package app.orderbook.details

import app.zentevan.effect.InstructOrderErrorEffect as OrderErrorEffect
import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes as h0_2

sealed interface OrderBookDetailsEvent {
    /**
     * A null infoMessage means going back without any message.
     */
    @z_2(parameters = 0) data class Back(@h0_2 val infoMessage: Int? = null) : OrderBookDetailsEvent
    @z_2(parameters = 0) data object CloseWithSuccessMessage : OrderBookDetailsEvent
    @z_2(parameters = 0) data class ContinueToEditFlow(val experienceInfoIncomplete: Boolean) : OrderBookDetailsEvent
    @z_2(parameters = 0) data class LoadingError(val cause: Throwable) : OrderBookDetailsEvent
    @z_2(parameters = 0) data class CancellationError(val errorEffect: OrderErrorEffect) : OrderBookDetailsEvent
}
