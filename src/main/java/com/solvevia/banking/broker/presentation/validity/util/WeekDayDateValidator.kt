package com.solvevia.banking.broker.presentation.validity.util

import android.os.Parcelable
import app.banking.support.MonthCalendar
import com.google.android.material.datepicker.CalendarConstraints
import java.util.Calendar
import java.util.TimeZone
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate

@Parcelize
class WeekDayDateValidator : CalendarConstraints.DateValidator, Parcelable {

    private val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

    /**
     * Same weekday check, after converting the date to epoch millis.
     */
    fun isValidDate(date: LocalDate): Boolean = isValid(with(MonthCalendar) { date.toEpochMillis() })

    override fun describeContents(): Int = 0

    override fun isValid(date: Long): Boolean {
        calendar.timeInMillis = date

        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        // Only Saturday and Sunday are rejected, holidays still pass; the weekday comes from UTC,
        // matching the picker's UTC midnight dates.
        val isWorkingDay = dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.SATURDAY

        return isWorkingDay
    }
}
