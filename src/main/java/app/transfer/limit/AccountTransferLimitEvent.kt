/*
 * Closed set of one-off events the transfer-limit screen emits: a navigation request, failures
 * carrying their Throwable, and successes with no payload.
 */
package app.transfer.limit

import androidx.compose.runtime.internal.StabilityInferred as z_2

sealed interface AccountTransferLimitEvent {
    @z_2(parameters = 0)
    data class NavigationEvent(val navigationAction: NavigationAction) : AccountTransferLimitEvent

    /**
     * Sits under ErrorEvent, so handlers can treat every failure through cause or match these
     * three cases exhaustively.
     */
    sealed interface TransferLimitErrorEvent : ErrorEvent {
        @z_2(parameters = 0) data class ChangeLimitEventError(override val cause: Throwable) : TransferLimitErrorEvent
        @z_2(parameters = 0) data class InstantTransferLimitError(override val cause: Throwable) : TransferLimitErrorEvent
        @z_2(parameters = 0) data class AffectedAccountsEventError(override val cause: Throwable) : TransferLimitErrorEvent
    }

    sealed interface ErrorEvent : AccountTransferLimitEvent {
        val cause: Throwable
    }

    /**
     * Stateless data objects, so each success is a single instance.
     */
    sealed interface SuccessEvent : AccountTransferLimitEvent {
        @z_2(parameters = 0) data object ChangeLimitEventSuccess : SuccessEvent
        @z_2(parameters = 0) data object AffectedAccountsEventSuccess : SuccessEvent
    }
}
