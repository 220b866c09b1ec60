/*
 * Defines the two results the picker returns: a chosen date and time with an error flag that
 * defaults to false, or a reset marker. Both are Parcelable, so they fit in a savedStateHandle.
 */
package com.solvevia.banking.transfers.presentation.datetimepicker

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.time.LocalTime
import java.time.ZonedDateTime

@Keep
@Parcelize
sealed interface TransferDateTimePickerState : Parcelable {

    data class TimePickerDataState(
        val date: ZonedDateTime,
        val time: LocalTime,
        val showTimeError: Boolean = false,
    ) : TransferDateTimePickerState

    data object TimePickerResetState : TransferDateTimePickerState
}
