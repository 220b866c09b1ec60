/*
 * Lists the orders screen's user actions: bare refresh and retry signals, plus events carrying the
 * clicked item, scrolled page, long-pressed IBAN or sheet state.
 */
package app.orders2

import com.solvevia.banking.api.core.model.common.Iban
import compose.Keep2

sealed interface OrderEvent {
    @Keep2
    object OnRefresh : OrderEvent
    @Keep2
    object OnRetry : OrderEvent
    @Keep2
    data class OnOrderItemClicked(val orderItem: OrderListItem.Item) : OrderEvent
    @Keep2
    data class OnCurrentPageScrolled(val page: Int) : OrderEvent
    @Keep2
    data class OnAccountItemLongClick(val iban: Iban) : OrderEvent
    @Keep2
    data class OnBottomSheetInteraction(val isOpen: Boolean) : OrderEvent
}
