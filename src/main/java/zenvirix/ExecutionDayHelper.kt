/*
 * Computes candidate execution dates for an AIP schedule, limited to days 1, 5, 15 and 20 of a
 * month. getExecutionDates takes the given day in the current month and the next three months,
 * then keeps the dates inside the scheduling window. getFirstDate and findEarliestDay both build
 * on that list.
 */
package zenvirix

import org.threeten.bp.LocalDate

class ExecutionDayHelper {

    companion object {
        private val allowedDays = listOf(1, 5, 15, 20)

        fun getAllowedDays() = allowedDays
    }

    private fun isWithinSchedulingWindow(date: LocalDate): Boolean {
        // A date qualifies if it is at least three days and at most three months from today.
        val now = LocalDate.now()
        // Subtracting one day lets the exclusive isAfter check accept today plus three days. In
        // the same way, windowEnd lets today plus three months pass isBefore.
        val windowStart = now.plusDays(3).minusDays(1)
        val windowEnd = now.plusMonths(3).plusDays(1)

        val isAfterWindowStart = date.isAfter(windowStart)
        val isBeforeWindowEnd = date.isBefore(windowEnd)

        return isAfterWindowStart && isBeforeWindowEnd
    }

    fun findEarliestDay() =
        allowedDays.minBy { day -> getFirstDate(day).toEpochDay() }

    fun getFirstDate(dayOfMonth: Int) = getExecutionDates(dayOfMonth).first()

    fun getExecutionDates(dayOfMonth: Int): List<LocalDate> {
        val now = LocalDate.now()
        val startCandidate = LocalDate.of(now.year, now.monthValue, dayOfMonth)
        return (0..3L)
            .map(startCandidate::plusMonths)
            .filter(::isWithinSchedulingWindow)
    }

    fun getValidDayOfMonth(date: LocalDate): Int {
        check(date.dayOfMonth in allowedDays)
        return date.dayOfMonth
    }
}
