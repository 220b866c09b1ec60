/*
 * Load result type whose only case is a failure carrying its throwable.
 */
package app.orderbook.items

import compose.Keep2

sealed interface LoadOutcome {
    @Keep2
    data class Error(val cause: Throwable) : LoadOutcome
}
