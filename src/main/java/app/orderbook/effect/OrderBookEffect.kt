/*
 * Defines the one-off events the order-book screen can emit: a loading failure, closing with
 * success, going back with an optional message resource, a wrapped cancellation error, and opening
 * the change flow for plan order data.
 */
package app.orderbook.effect

import androidx.annotation.StringRes
import app.zentevan.effect.InstructOrderErrorEffect as OrderErrorEffect
import com.solvevia.banking.broker.data.model.AipOrderDataModel

sealed interface OrderBookEffect {

    data class LoadingError(
        val cause: Throwable
    ) : OrderBookEffect

    data object CloseWithSuccessMessage : OrderBookEffect

    data class Back(@StringRes val infoMessage: Int? = null) : OrderBookEffect

    data class CancellationError(
        val errorEffect: OrderErrorEffect
    ) : OrderBookEffect

    data class NavigateToChangeFlow(val orderData: AipOrderDataModel) : OrderBookEffect
}
