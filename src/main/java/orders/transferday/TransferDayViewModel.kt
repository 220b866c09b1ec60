/*
 * Keeps one checkable list item per day from SAVINGS_ORDER_MIN_DAY to SAVINGS_ORDER_MAX_DAY in a
 * state flow, with the constructor's day checked. init fills the list, so callers never see the
 * empty start. selectDay moves the check and getSelectedDay reads it back.
 */
package orders.transferday

import app.base.DisposableViewModel
import com.solvevia.banking.orders.domain.OrdersConstants
import com.solvevia.banking.orders.domain.TransferDayListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ui.listitem.applyPositions

/**
 * Data for the transfer day info screen
 */
class TransferDayViewModel(private val transferDay: Int) : DisposableViewModel() {

    private var dayItemsState = MutableStateFlow<List<TransferDayListItem>>(emptyList())

    init {
        loadDays()
    }

    private fun loadDays() {
        dayItemsState.value = (OrdersConstants.SAVINGS_ORDER_MIN_DAY..OrdersConstants.SAVINGS_ORDER_MAX_DAY)
            .map { day -> TransferDayListItem.createTransferDayItem(day, day == transferDay) }
            .applyPositions()
    }

    fun getDayItems(): MutableStateFlow<List<TransferDayListItem>> = dayItemsState

    /**
     * Throws NoSuchElementException if no item is checked, e.g. when transferDay lies outside the
     * range and selectDay was never called.
     */
    fun getSelectedDay() = dayItemsState.value.first(TransferDayListItem::isChecked).dayOfMonth

    fun selectDay(day: Int) {
        // Every item is rebuilt, and only the one matching day stays checked; a day outside the
        // range unchecks all.
        dayItemsState.update { list ->
            list.map {
                it.copy(isChecked = it.dayOfMonth == day)
            }.applyPositions()
        }
    }
}
