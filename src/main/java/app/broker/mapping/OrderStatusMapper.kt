/*
 * Maps an order book status to a ClosureState, a status string resource and a chip tone.
 * getStatusTone is derived from toClosureState, so moving a status between closure groups also
 * changes its tone. isPartiallyExecutedOpen and getStatusResId are separate lists that must be
 * kept in step with toClosureState by hand.
 */
package app.broker.mapping

import androidx.annotation.StringRes
import app.resource.ResourceIds
import chip.ChipType
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntryStatus

/**
 * A partial execution counts as executed once its remainder has expired or been eliminated, stays
 * NOT_CLOSED while the remainder is open or any change is pending, and UNDEFINED counts as closed
 * without execution.
 */
internal fun OrderBookEntryStatus.toClosureState(): ClosureState {
    return when (this) {
        OrderBookEntryStatus.SETTLED -> ClosureState.CLOSED_AND_EXECUTED
        OrderBookEntryStatus.EXECUTED,
        OrderBookEntryStatus.EXECUTED_PARTIALLY,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_EXPIRED,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_ELIMINATED ->
            ClosureState.CLOSED_AND_EXECUTED

        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_OPEN,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_CHANGED_PENDING,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_ELIMINATED_PENDING,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_DELETED_PENDING,
        OrderBookEntryStatus.OPEN,
        OrderBookEntryStatus.PENDING_CONFIRMED,
        OrderBookEntryStatus.PENDING_CHANGED,
        OrderBookEntryStatus.PENDING_ELIMINATED,
        OrderBookEntryStatus.PENDING_DELETED ->
            ClosureState.NOT_CLOSED

        OrderBookEntryStatus.EXPIRED,
        OrderBookEntryStatus.ELIMINATED,
        OrderBookEntryStatus.CANCELED,
        OrderBookEntryStatus.DELETED,
        OrderBookEntryStatus.UNDEFINED ->
            ClosureState.CLOSED_AND_NOT_EXECUTED
    }
}

/**
 * Matches exactly the partially executed statuses that toClosureState maps to NOT_CLOSED.
 */
internal val OrderBookEntryStatus.isPartiallyExecutedOpen: Boolean
    get() = this == OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_OPEN ||
        this == OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_CHANGED_PENDING ||
        this == OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_ELIMINATED_PENDING ||
        this == OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_DELETED_PENDING

/**
 * All seven partially executed statuses share one label, whether or not the remainder is still
 * open.
 */
@StringRes
internal fun OrderBookEntryStatus.getStatusResId(): Int {
    return when (this) {
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_OPEN,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_CHANGED_PENDING,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_ELIMINATED_PENDING,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_DELETED_PENDING,
        OrderBookEntryStatus.EXECUTED_PARTIALLY,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_EXPIRED,
        OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_ELIMINATED -> ResourceIds.orderStatusPartiallyExecuted

        OrderBookEntryStatus.OPEN -> ResourceIds.orderStatusOpen
        OrderBookEntryStatus.PENDING_CONFIRMED -> ResourceIds.orderStatusPendingConfirmed
        OrderBookEntryStatus.PENDING_CHANGED -> ResourceIds.orderStatusPendingChanged
        OrderBookEntryStatus.PENDING_ELIMINATED -> ResourceIds.orderStatusPendingEliminated
        OrderBookEntryStatus.PENDING_DELETED -> ResourceIds.orderStatusPendingDeleted
        OrderBookEntryStatus.EXECUTED -> ResourceIds.orderStatusExecuted
        OrderBookEntryStatus.SETTLED -> ResourceIds.orderStatusSettled
        OrderBookEntryStatus.EXPIRED -> ResourceIds.orderStatusExpired
        OrderBookEntryStatus.ELIMINATED -> ResourceIds.orderStatusEliminated
        OrderBookEntryStatus.CANCELED -> ResourceIds.orderStatusCanceled
        OrderBookEntryStatus.DELETED -> ResourceIds.orderStatusDeleted
        OrderBookEntryStatus.UNDEFINED -> ResourceIds.orderStatusUndefined
    }
}

/**
 * For example, EXECUTED_PARTIALLY_REMAINING_OPEN becomes NOT_CLOSED and so WARNING, while
 * EXECUTED_PARTIALLY_REMAINING_EXPIRED becomes CLOSED_AND_EXECUTED and so SUCCESS, though both
 * show the same partially executed label.
 */
internal fun OrderBookEntryStatus.getStatusTone(): ChipType {
    return when (this.toClosureState()) {
        ClosureState.CLOSED_AND_EXECUTED -> ChipType.SUCCESS
        ClosureState.CLOSED_AND_NOT_EXECUTED -> ChipType.INACTIVE
        ClosureState.NOT_CLOSED -> ChipType.WARNING
    }
}
