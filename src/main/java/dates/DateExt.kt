package dates

import org.threeten.bp.LocalDate

/**
 * Whether this date is after today.
 */
fun LocalDate.isFutureDate(): Boolean = this > LocalDate.now()
