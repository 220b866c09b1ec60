/*
 * Defines one-off orders effects; the only one reports a Throwable.
 */
package app.orders2

import compose.Keep2

sealed interface OrdersEffect {
    @Keep2
    data class ShowError(val error: Throwable) : OrdersEffect
}
