/*
 * Keep2 is applied to this object as it stands; its effect is not shown here.
 */
package app.dialog

import android.content.Context
import android.text.format.DateFormat
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.banking.support.MonthCalendar
import compose.Keep2
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.LocalDate
import java.util.Calendar

@Keep2
object PickerDialogs {

    /**
     * Builds and shows an alert from the DTO's resource IDs, routing button taps and cancellation
     * to the DTO's listeners.
     */
    fun showAlertDialog(
        context: Context,
        dialogDTO: DialogDto,
        overrideThemeResId: Int = 0,
    ) {
        // An overrideThemeResId of 0 lets the builder take the alert-dialog theme from the
        // context.
        val builder = MaterialAlertDialogBuilder(context, overrideThemeResId)

        // A titleResource of 0 means no title, so setTitle is skipped.
        if (dialogDTO.titleResource != 0)
            builder.setTitle(dialogDTO.titleResource)

        // messageResource is nullable, but the alert needs a message, so a null here throws
        // instead of showing a dialog.
        builder.setMessage(dialogDTO.messageResource!!)

        builder.setPositiveButton(dialogDTO.positiveButtonResource) { dialog, _ ->
            dialogDTO.listenerPositive?.invoke(dialog)
        }

        // The negative button is added only when its text resource is set; the listener call
        // inside stays optional.
        dialogDTO.negativeButtonResource?.let {
            builder.setNegativeButton(it) { dialog, _ ->
                dialogDTO.listenerNegative?.invoke(dialog)
            }
        }

        // Cancelling with back or an outside tap calls the same listenerNegative as the negative
        // button, so callers handle both as one decline path.
        if (dialogDTO.listenerNegative != null) {
            builder.setOnCancelListener { dialog ->
                dialogDTO.listenerNegative.invoke(dialog)
            }
        }

        builder.show()
    }

    /**
     * Shows a time picker that starts at the given hour and minute, or at the current local time
     * where either is null.
     */
    fun showTimePicker(
        fragmentManager: FragmentManager,
        context: Context,
        tag: String,
        dialogDTO: DialogDto,
        hour: Int?,
        minute: Int?,
    ) {
        // The clock format follows the device's 12/24-hour setting.
        val format = if (DateFormat.is24HourFormat(context)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
        val calendar = Calendar.getInstance()
        // These locals shadow the nullable parameters; a null hour or minute falls back to the
        // current value separately, so (null, 30) at 14:05 opens at 14:30.
        val hour = hour ?: calendar[Calendar.HOUR_OF_DAY]
        val minute = minute ?: calendar[Calendar.MINUTE]

        val picker = MaterialTimePicker.Builder()
            .setTitleText(dialogDTO.titleResource)
            .setTimeFormat(format)
            .setHour(hour)
            .setMinute(minute)
            .build()

        picker.addOnPositiveButtonClickListener {
            // picker.hour is always 0–23 whatever the clock format, so it is safe to pass to
            // LocalTime.of.
            val time = LocalTime.of(picker.hour, picker.minute)

            dialogDTO.listenerPositiveTime?.invoke(time)
        }

        picker.show(fragmentManager, tag)
    }

    /**
     * Shows a date picker limited to minDate..maxDate plus a caller validator, and reports either
     * the chosen date or onNothingSelected.
     */
    fun showDatePickerWithConstraints(
        @StringRes title: Int,
        preselectedDate: org.threeten.bp.LocalDate?,
        minDate: org.threeten.bp.LocalDate,
        maxDate: org.threeten.bp.LocalDate,
        customDateValidator: CalendarConstraints.DateValidator,
        onDateSelected: (org.threeten.bp.LocalDate) -> Unit,
        onNothingSelected: () -> Unit,
        fragmentManager: FragmentManager,
        dialogTag: String
    ) {
        // toEpochMillis and toLocalDateFixed used below are resolved inside MonthCalendar's scope.
        with(MonthCalendar) {
            // PointForward accepts dates on or after its point and PointBackward accepts dates on
            // or before its point; allOf also requires customDateValidator to accept the date.
            val validators = listOf(
                DateValidatorPointForward.from(minDate.toEpochMillis()),
                DateValidatorPointBackward.before(maxDate.toEpochMillis()),
                customDateValidator
            )

            // Start and end limit which months can be scrolled to; the validators decide which
            // days in them are enabled.
            val constraintsBuilder = CalendarConstraints.Builder().apply {
                setStart(minDate.toEpochMillis())
                setEnd(maxDate.toEpochMillis())
                setValidator(CompositeDateValidator.allOf(validators))
            }

            val currentDatePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(title)
                .setSelection(preselectedDate?.toEpochMillis())
                .setCalendarConstraints(constraintsBuilder.build())
                .build()

            currentDatePicker.addOnPositiveButtonClickListener {
                // The picker reports the selection as a UTC-midnight epoch millisecond value,
                // which is converted back to a date here.
                val selectedDate = toLocalDateFixed(it)
                onDateSelected(selectedDate)
            }

            // Both the negative button and cancellation report onNothingSelected, so every
            // non-confirm close reaches the caller.
            currentDatePicker.addOnNegativeButtonClickListener { onNothingSelected() }
            currentDatePicker.addOnCancelListener { onNothingSelected() }

            currentDatePicker.show(fragmentManager, dialogTag)
        }
    }
    /**
     * Shows a date picker that allows dates from today plus startDaysOffset up to 360 days ahead,
     * and passes the chosen epoch milliseconds to listenerPositiveDate.
     */
    fun showDatePicker(
        fragmentManager: FragmentManager,
        tag: String,
        dialogDTO: DialogDto,
        date: LocalDate? = null,
        startDaysOffset: Long = 3L
    ) {
        val constraintsBuilder = CalendarConstraints.Builder()
        val calendar = Calendar.getInstance()

        // This bound is UTC midnight of today plus the offset; on the 10th with the default of 3,
        // the first day allowed is the 13th.
        val minDate = LocalDate.now()
            .plusDays(startDaysOffset)
            .atStartOfDay()
            .toInstant(ZoneOffset.UTC)
            .toEpochMilli()

        // Dates later than 360 days from today are not selectable
        val maxDate = calendar.addDays(360)

        // Without a date the picker opens on the first allowed day.
        val preselectedDate = date?.atStartOfDay()
            ?.toInstant(ZoneOffset.UTC)
            ?.toEpochMilli()
            ?: minDate

        val constraints = ArrayList<CalendarConstraints.DateValidator>().apply {
            add(DateValidatorPointForward.from(minDate))
            add(DateValidatorPointBackward.before(maxDate.timeInMillis))
        }

        // The visible range runs from the current month to the same month a year later; the month
        // after that fixes the 360-day limit.
        constraintsBuilder.setStart(calendar.timeInMillis)
        // roll is safe here because addDays worked on a clone, so calendar still holds the current
        // time.
        calendar.roll(Calendar.YEAR, 1)
        constraintsBuilder.setEnd(calendar.timeInMillis)
        constraintsBuilder.setValidator(CompositeDateValidator.allOf(constraints))

        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(dialogDTO.titleResource)
            .setSelection(preselectedDate)
            .setCalendarConstraints(constraintsBuilder.build())
            .build()

        picker.addOnPositiveButtonClickListener {
            dialogDTO.listenerPositiveDate?.invoke(it)
        }

        picker.show(fragmentManager, tag)
    }

    /**
     * Shows a single-date picker whose optional start and end dates bound both the enabled days
     * and the visible months.
     */
    fun showDateRangePicker(
        fragmentManager: FragmentManager,
        tag: String,
        dialogDTO: DialogDto,
        preselectedDate: LocalDate?,
        startDate: LocalDate?,
        endDate: LocalDate?,
    ) {
        val constraintsBuilder = CalendarConstraints.Builder()
        // A null bound leaves that side open: it adds no validator and no setStart or setEnd.
        val minDate = startDate?.atStartOfDay()?.toInstant(ZoneOffset.UTC)?.toEpochMilli()
        val maxDate = endDate?.atStartOfDay()?.toInstant(ZoneOffset.UTC)?.toEpochMilli()
        // A null preselectedDate opens the picker with nothing selected.
        val preselectedLong = preselectedDate?.atStartOfDay()?.toInstant(ZoneOffset.UTC)?.toEpochMilli()

        val constraints = ArrayList<CalendarConstraints.DateValidator>().apply {
            if (minDate != null)
                add(DateValidatorPointForward.from(minDate))

            if (maxDate != null) {
                add(DateValidatorPointBackward.before(maxDate))
            }
        }

        if (minDate != null) constraintsBuilder.setStart(minDate)
        if (maxDate != null) constraintsBuilder.setEnd(maxDate)

        constraintsBuilder.setValidator(CompositeDateValidator.allOf(constraints))

        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(dialogDTO.titleResource)
            .setSelection(preselectedLong)
            .setCalendarConstraints(constraintsBuilder.build())
            .build()

        picker.addOnPositiveButtonClickListener {
            dialogDTO.listenerPositiveDate?.invoke(it)
        }

        picker.show(fragmentManager, tag)
    }

    /**
     * Works on a clone, so the receiver is left unchanged; a negative days value moves the date
     * back.
     */
    private fun Calendar.addDays(days: Int): Calendar {
        return (clone() as Calendar).apply {
            add(Calendar.DATE, days)
        }
    }
}
