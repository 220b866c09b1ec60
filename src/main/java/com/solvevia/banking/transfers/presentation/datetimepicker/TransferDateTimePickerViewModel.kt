/*
 * Holds the selected transfer date and time in a StateFlow and recomputes the time-error flag on
 * each change. Both update methods compare against the earliest date given at construction, so the
 * flag can be set only while the chosen day is that earliest day.
 */
package com.solvevia.banking.transfers.presentation.datetimepicker

import app.base.DisposableViewModel
import com.solvevia.banking.transfers.presentation.datetimepicker.TransferDateTimePickerState.TimePickerDataState
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.banking.support.toSystemZonedDateTime

internal class TransferDateTimePickerViewModel(
	private val earliestDateTime: ZonedDateTime,
	currentDate: ZonedDateTime,
	currentTime: LocalTime,
) : DisposableViewModel() {

	/**
	 * The initial state only gets the date and time, so the flag starts at TimePickerDataState's
	 * default until the first update.
	 */
	private val mutableState = MutableStateFlow(TimePickerDataState(currentDate, currentTime))
	val state: StateFlow<TimePickerDataState> = mutableState.asStateFlow()

	fun updateDate(date: Long) {
		val newDate = date.toSystemZonedDateTime()
		// The new date is paired with the current time, so moving off the earliest day clears an
		// error raised there.
		mutableState.update { acc ->
			acc.copy(date = newDate, showTimeError = isTimeValid(newDate, state.value.time))
		}
	}

	fun updateTime(localTime: LocalTime) {
		mutableState.update { acc ->
			val showTimeError = isTimeValid(state.value.date, localTime)
			acc.copy(time = localTime, showTimeError = showTimeError)
		}
	}

	// True when the date is the earliest possible day and the time lies more than a minute in the past
	private fun isTimeValid(date: ZonedDateTime, localTime: LocalTime): Boolean {
		val truncatedDate = date.truncatedTo(ChronoUnit.DAYS)
		val truncatedEarliest = earliestDateTime.truncatedTo(ChronoUnit.DAYS)
		// For example, if the chosen day is the earliest day and the clock reads 10:00, then 09:58
		// is flagged and 09:59 is not. LocalTime arithmetic wraps at midnight, so at 00:00:30 the
		// bound becomes 23:59:30.
		return truncatedDate == truncatedEarliest && localTime.isBefore(LocalTime.now().minusMinutes(1))
	}
}
