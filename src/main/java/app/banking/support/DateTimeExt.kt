package app.banking.support

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Positive for future dates and negative for past ones, counted from today in the device zone.
 */
fun LocalDate.daysFromToday(): Long = toEpochDay() - LocalDate.now().toEpochDay()

/**
 * Converts this [ZonedDateTime] to the equivalent [ZonedDateTime] in the system default [ZoneId].
 */
private fun ZonedDateTime.toDefaultZone(): ZonedDateTime =
    this.withZoneSameInstant(ZoneId.systemDefault())

/**
 * Determines if this [ZonedDateTime] references the same offset in the same [ZoneId] as the current time
 */
fun ZonedDateTime.hasSameOffsetAsNow(): Boolean = this.offset == ZonedDateTime.now().offset

/**
 * Determines if this [ZonedDateTime] is a date which is after the current day.
 */
fun ZonedDateTime.isFutureDate(): Boolean = this.toLocalDate() > ZonedDateTime.now().toLocalDate()

/**
 * Determines if this [ZonedDateTime] is before the current point in time.
 */
fun ZonedDateTime.isBeforeNow(): Boolean = isBefore(ZonedDateTime.now())

/**
 * Determines if this [ZonedDateTime] is not after the current time shifted by [days], and on a day not before the current day.
 */
fun ZonedDateTime.isWithinNextDays(days: Long): Boolean =
    this <= ZonedDateTime.now().plusDays(days) && this.toLocalDate() >= ZonedDateTime.now().toLocalDate()

fun ZonedDateTime.isAfterTomorrow(): Boolean =
    this > ZonedDateTime.now().plusDays(1L) && this.toLocalDate() > ZonedDateTime.now().plusDays(1L).toLocalDate()

/**
 * The date in this value's own zone is compared with today in the device zone.
 */
fun ZonedDateTime.isToday(): Boolean = this.toLocalDate() == ZonedDateTime.now().toLocalDate()

fun ZonedDateTime.isTomorrow(): Boolean = this.toLocalDate() == ZonedDateTime.now().plusDays(1).toLocalDate()

/**
 * Formats a [ZonedDateTime] object to a short date string with a format of: 'dd.MM.yyyy'.
 * The date is taken in the system default time zone.
 */
fun ZonedDateTime.formatGermanDate(): String = toDefaultZone().toLocalDate().formatNumericDate()

/** Formats a [LocalDate] object to german date string with a format of: 'dd.MM.yyyy'. */
fun LocalDate.formatNumericDate(): String = format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

/** Formats a [ZonedDateTime] object to a local date (same day, in its own time zone) with a format of: 'dd.MM.yyyy'. */
fun ZonedDateTime.formatLocalDate(): String = toLocalDate().formatNumericDate()

/**
 * Formats a [ZonedDateTime] object to a date [String] in the short format.
 * In the format 'dd.MM.yy'.
 */
fun ZonedDateTime.formatShortDate(): String = toDefaultZone().formatShortDateOfZoned()

/**
 * Formats a [LocalDate] object to the format: "dd. MMMM yyyy" i. e.  08. Oktober 2020
 */
fun LocalDate.formatLongDate(): String = format(DateTimeFormatter.ofPattern("dd. MMMM yyyy"))

/**
 * This uses the value's own zone. The month name follows the default locale.
 */
fun ZonedDateTime.formatLongDate(): String = this.toLocalDate().formatLongDate()

/**
 * Formats a [ZonedDateTime] object to a date [String] in the short format.
 * In the format 'dd.MM.yy'.
 */
fun ZonedDateTime.formatShortDateOfZoned(): String =
    format(DateTimeFormatter.ofPattern("dd.MM.yy"))

/**
 * The weekday name follows the default locale, and the value's own zone is used.
 */
fun ZonedDateTime.formatWeekdayDate(): String =
    format(DateTimeFormatter.ofPattern("EEEE, dd.MM.yy"))

/**
 * HH gives 24-hour time in the device zone.
 */
fun ZonedDateTime.formatDateTime(): String =
    this.toDefaultZone().format(DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm:ss"))

/**
 * Going through the epoch day keeps the same calendar date without involving any zone.
 */
fun LocalDate.toJavaLocalDate(): java.time.LocalDate = java.time.LocalDate.ofEpochDay(this.toEpochDay())

/**
 * Formats a [ZonedDateTime] object to a time string, truncated to seconds, in the system default time zone.
 */
fun ZonedDateTime.formatTimeOfDay(): String = this.toDefaultZone().formatIsoTime()

/**
 * Formats a [ZonedDateTime] object to a time string, truncated to seconds.
 */
fun ZonedDateTime.formatIsoTime(): String =
    with(this) {
        truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_TIME)
    }
