/*
 * Converts epoch millis to dates in the device zone or in UTC, and builds month and year choices
 * relative to a first execution date. Month names come from DateFormatSymbols in the default
 * locale, so names passed in must match that locale. Month numbers from names are one-based, and
 * an unknown name gives 0.
 */
package app.banking.support

import java.text.DateFormatSymbols
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

object MonthCalendar {
// converting

    fun toZonedDateTime(milliseconds: Long): ZonedDateTime =
        Instant.ofEpochMilli(milliseconds).atZone(ZoneId.systemDefault())

    /**
     * The same instant can give different dates: 0 ms is 1970-01-01 in UTC but 1969-12-31 in a
     * zone west of UTC.
     */
    fun toLocalDateSystem(milliseconds: Long): LocalDate =
        Instant.ofEpochMilli(milliseconds).atZone(ZoneId.systemDefault()).toLocalDate()

    fun toLocalDateFixed(milliseconds: Long): LocalDate =
        Instant.ofEpochMilli(milliseconds).atZone(ZoneOffset.UTC).toLocalDate()

    /**
     * Inverse of toLocalDateFixed: the date maps to its UTC midnight.
     */
    fun LocalDate.toEpochMillis(): Long =
        atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    // Start of the first day of the next month, in epoch millis
    fun getFirstMonthNumber(): Long =
        ZonedDateTime.now()
            .withDayOfMonth(1)
            .plusMonths(1)
            .truncatedTo(ChronoUnit.DAYS).toInstant()
            .toEpochMilli()

    fun getMonthName(date: Long): String {
        // months holds 13 entries, the last one blank, so the zero-based month 0..11 picks a real
        // name.
        return DateFormatSymbols().months[getZeroBasedMonth(date)]
    }

    fun getZeroBasedMonth(date: Long): Int {
        return toZonedDateTime(date).monthValue - 1
    }

    fun getYear(date: Long): Int {
        return toZonedDateTime(date).year
    }

    fun toMillisForYearAndMonth(firstExecutionDate: Long, month: Int, year: String): Long =
        toZonedDateTime(firstExecutionDate).let {
            // Day and time of day are kept; withMonth clamps the day, so 31 January moved to month
            // 2 becomes the last day of February.
            it.plusYears(year.toLong() - it.year).withMonth(month)
        }.toInstant().toEpochMilli()

    fun getRemainingMonthNumbers(
        firstExecutionDate: Long,
        amountOfYears: Int,
        months: List<String>,
        sameYear: Boolean,
    ): List<Int> {
        val current = toZonedDateTime(firstExecutionDate)
        // Years start at the next year unless sameYear is set and a listed month comes after the
        // current month; with October and "November" the range runs from this year to this year
        // plus amountOfYears.
        var start = current.year + 1
        for (it in months.asSequence().map { monthNumber(it) }) {
            if (current.monthValue < it) {
                if (sameYear) start = current.year
                break
            }
        }
        return (start..current.year + amountOfYears).toList()
    }

    fun hasLaterMonth(
        firstExecutionDate: Long,
        selectedMonth: String,
        months: List<String>,
    ): Boolean {
        val firstMonth = toZonedDateTime(firstExecutionDate).monthValue
        // A selected month after the first month gives false; otherwise the result is whether any
        // listed month comes after it, e.g. first March, selected January, list with May gives
        // true.
        if (getMonthIndex(selectedMonth) > firstMonth) {
            return false
        }
        for (it in months.asSequence().map { monthNumberOfName(it) }) {
            if (it > firstMonth) return true
        }
        return false
    }

    fun getMonthIndex(nameOfMonth: String): Int =
        DateFormatSymbols().months.indexOf(nameOfMonth) + 1

    /**
     * monthValue must be 0..11 and step positive; with 10 and step 1 the result is December, then
     * January through November.
     */
    fun getMonthsAroundIndex(monthValue: Int, step: Int): List<String> {
        val bothNamesOfMonth: List<String> =
            DateFormatSymbols().months.filter { !it.isNullOrBlank() }

        val after: MutableList<String> = mutableListOf()
        val before: MutableList<String> = mutableListOf()

        for (i in monthValue..bothNamesOfMonth.lastIndex step step) {
            if (monthValue != i) after.add(bothNamesOfMonth[i])
        }

        for (i in monthValue downTo 0 step step) {
            before.add(bothNamesOfMonth[i])
        }
        return after + before.reversed()
    }

    private fun monthNumberOfName(name: String): Int = getMonthIndex(name)

    private fun monthNumber(name: String): Int = getMonthIndex(name)
}
