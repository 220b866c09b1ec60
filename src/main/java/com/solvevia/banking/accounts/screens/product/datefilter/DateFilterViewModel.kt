/*
 * Holds the start and end dates of a date filter in a private mutable config and builds the bottom
 * sheet's list items from them. It also posts events that open a date picker or carry the applied
 * range. onEvent is the single entry point: each Event either changes the config and rebuilds the
 * items into the StateFlow, or posts a CalendarPropertiesPrepared or DateFilterApplied event
 * through the SingleLiveEvent. The constructor puts the incoming dates into the config before the
 * first state build. Dates are Long epoch milliseconds produced by UtcDateConverter.
 */
package com.solvevia.banking.accounts.screens.product.datefilter

import androidx.lifecycle.LiveData
import app.banking.support.UtcDateConverter
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.scheduling.SingleLiveEvent
import com.solvevia.banking.accounts.R
import com.solvevia.banking.accounts.screens.product.model.CalendarPropertiesType
import com.solvevia.banking.accounts.screens.product.model.DateFilterBottomSheetEvents
import com.solvevia.banking.accounts.screens.product.model.DateFilterListItemModel
import com.solvevia.banking.accounts.screens.product.model.DateLimitType
import dateFilter.DateFilterViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ui.listitem.GroupPosition
import java.time.LocalDate

internal class DateFilterViewModel constructor(dateFrom: Long?, dateTo: Long?) : DisposableViewModel() {

    /**
     * Source of the picker and apply events, exposed read-only as events.
     */
    private val eventChannel = SingleLiveEvent<DateFilterBottomSheetEvents>()

    val events: LiveData<DateFilterBottomSheetEvents> = eventChannel.asLiveData()
    private val state = MutableStateFlow(DateFilterViewState())
    val uiState = state.asStateFlow()

    /**
     * This config is the source of truth for both limits. uiState shows a change only after
     * createLimitItems runs again.
     */
    private val config = DateFilterConfig()

    init {
        // The dates must be set before updateState, because createLimitItems reads them from
        // config.
        setDates(dateFrom, dateTo)
        updateState()
    }

    private fun createButtons(): List<DateFilterListItemModel.DateFilterButtonItemModel> {
        return listOf(
            DateFilterListItemModel.DateFilterButtonItemModel(R.string.core_dateFilter_action_reset, "reset", false),
            DateFilterListItemModel.DateFilterButtonItemModel(R.string.core_dateFilter_action_apply, "apply", true)
        )
    }

    private fun createLimitItems(): List<DateFilterListItemModel.DateFilterLimitListItemModel> {
        val from = DateFilterListItemModel.DateFilterLimitListItemModel(
            R.string.accounts_dateFilter_rangeFrom,
            config.startDate,
            DateLimitType.LOWER,
            "startDate",
            GroupPosition.FIRST
        )
        val to = DateFilterListItemModel.DateFilterLimitListItemModel(
            R.string.accounts_dateFilter_rangeTo,
            config.endDate,
            DateLimitType.UPPER,
            "endDate",
            GroupPosition.LAST
        )
        return listOf(from, to)
    }

    /**
     * Rebuilds the limit items and the button pair from config. The buttons never change, so later
     * updates replace only the limit items.
     */
    private fun updateState() {
        state.update { currentState ->
            currentState.copy(dateFilterLimitListItemModels = createLimitItems(), dateFilterButtonItemModels = createButtons())
        }
    }

    private fun setDates(dateFrom: Long?, dateTo: Long?) {
        config.apply {
            startDate = dateFrom
            endDate = dateTo
        }
    }

    /**
     * Clears both limits and shows empty items. Nothing is posted to events until Apply.
     */
    private fun resetFilter() {
        setDates(null, null)
        updateState()
    }

    private fun openFromDatePicker() {
        val now = LocalDate.now()
        // The start-date picker spans from 1 January two years back up to today. For example, if
        // the current year is Y, the earliest selectable date is 1 January of Y minus 2.
        val minDate = UtcDateConverter.toUtcEpochMillis(LocalDate.of(now.year - 2, 1, 1))
        val maxDate = UtcDateConverter.toUtcEpochMillis(now)

        eventChannel.value =
            DateFilterBottomSheetEvents.CalendarPropertiesPrepared(
                minDateInUtc = minDate,
                maxDateInUtc = maxDate,
                selectedDateInUtc = config.startDate,
                titleResId = R.string.accounts_dateFilter_rangeFrom,
                tag = FROM_TAG,
                calendarPropertiesType = CalendarPropertiesType.FROM
            )
    }

    private fun openToDatePicker() {
        val now = LocalDate.now()
        // The end-date picker starts at the chosen start date, or at 400 days before today when no
        // start is set, so the end cannot be picked before the start.
        val minDate = config.startDate ?: UtcDateConverter.toUtcEpochMillis(now.minusDays(400L))
        val maxDate = UtcDateConverter.toUtcEpochMillis(now)

        eventChannel.value =
            DateFilterBottomSheetEvents.CalendarPropertiesPrepared(
                minDateInUtc = minDate,
                maxDateInUtc = maxDate,
                selectedDateInUtc = config.endDate,
                titleResId = R.string.accounts_dateFilter_rangeTo,
                tag = TO_TAG,
                calendarPropertiesType = CalendarPropertiesType.TO
            )
    }

    private fun selectFromDate(utcDate: Long) {
        // The end date is kept only if it does not lie before the new start date
        setDates(utcDate, config.endDate.takeIf { it != null && it >= utcDate })
        // Only the limit items are rebuilt, and the buttons stay as first created.
        state.update { currentState -> currentState.copy(dateFilterLimitListItemModels = createLimitItems()) }
    }

    /**
     * Unlike selectFromDate, this does not check startDate. The order of the range relies on the
     * minimum date given to the end-date picker.
     */
    private fun selectToDate(utcDate: Long) {
        config.endDate = utcDate
        state.update { currentState -> currentState.copy(dateFilterLimitListItemModels = createLimitItems()) }
    }

    private fun applyFilter() {
        // When neither limit is set, DateFilterApplied is sent without arguments, which leaves its
        // dates to the event's defaults.
        if (config.startDate == null && config.endDate == null) {
            eventChannel.value = DateFilterBottomSheetEvents.DateFilterApplied()
        } else {
            // Missing limits fall back to 400 days ago and today
            val dateFrom = config.startDate ?: UtcDateConverter.toUtcEpochMillis(LocalDate.now().minusDays(400L))
            val dateTo = config.endDate ?: UtcDateConverter.toUtcEpochMillis(LocalDate.now())
            eventChannel.value = DateFilterBottomSheetEvents.DateFilterApplied(dateFrom, dateTo)
        }
    }

    /**
     * Each Event maps to exactly one private handler.
     */
    fun onEvent(event: Event) {
        when (event) {
            is Event.OnReset -> resetFilter()
            is Event.OnApply -> applyFilter()
            is Event.OnFromDateSelected -> selectFromDate(event.date)
            is Event.OnToDateSelected -> selectToDate(event.date)
            is Event.OnChooseFromDate -> openFromDatePicker()
            is Event.OnChooseToDate -> openToDatePicker()
        }
    }

    sealed interface Event {
        data object OnReset : Event

        data object OnApply : Event

        data object OnChooseFromDate : Event

        data class OnFromDateSelected(val date: Long) : Event

        data class OnToDateSelected(val date: Long) : Event

        data object OnChooseToDate : Event
    }

    companion object {
        /**
         * Tags sent with CalendarPropertiesPrepared, one for each of the two pickers.
         */
        private const val FROM_TAG = "fromDateSelectionDialog"
        private const val TO_TAG = "toDateSelectionDialog"
    }

    /**
     * Its vars are changed in place, so each change needs a state update that rebuilds the items
     * before the UI can see it.
     */
    private data class DateFilterConfig(var startDate: Long? = null, var endDate: Long? = null)
}
