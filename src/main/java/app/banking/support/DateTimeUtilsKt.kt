/*
 * Extension functions turn java.time values into display strings and zone-shifted values. Date
 * patterns are fixed and day-first. Time patterns follow the device's 24-hour setting through
 * getTimeFormatter. Zone helpers move the same instant into the system zone or Europe/Berlin
 * without changing the moment. Each call builds its own formatter or reads the clock afresh, so no
 * state is shared between calls.
 */
package app.banking.support

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Subtracts epoch days, using today in the system default zone, so tomorrow gives 1, yesterday
 * gives -1 and today gives 0.
 */
@SuppressLint("NewApi")
fun LocalDate.daysFromToday() = this.toEpochDay() - LocalDate.now().toEpochDay()

/**
 * Picks "HH:mm" for 24-hour devices and "hh:mm a", with an AM/PM marker, otherwise; a new
 * formatter is built on every call.
 */
@SuppressLint("NewApi")
private fun getTimeFormatter(context: Context) =
    DateTimeFormatter.ofPattern(if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a")

@SuppressLint("NewApi")
fun ZonedDateTime.toSystemZone(): ZonedDateTime = this.withZoneSameInstant(ZoneId.systemDefault())

@SuppressLint("NewApi")
fun ZonedDateTime.toBerlinZone(): ZonedDateTime = this.withZoneSameInstant(ZoneId.of("Europe/Berlin"))

/**
 * Uses Berlin's rules at this instant whatever the receiver's own zone is.
 */
@SuppressLint("NewApi")
fun ZonedDateTime.isBerlinDaylightSaving(): Boolean = ZoneId.of("Europe/Berlin").rules.isDaylightSavings(toInstant())

@SuppressLint("NewApi")
fun ZonedDateTime.isInFuture(): Boolean = this.isAfter(ZonedDateTime.now())

@SuppressLint("NewApi")
fun hasBerlinOffset(zone: ZoneId = ZoneId.systemDefault()): Boolean {
    // One instant serves both lookups, so both offsets describe the same moment.
    val instant = Instant.now()
    val currentOffset = zone.rules.getOffset(instant)
    val berlinOffset = ZoneId.of("Europe/Berlin").rules.getOffset(instant)
    // Only the current offsets are compared, so a zone with different DST rules but the same
    // offset right now also returns true.
    return currentOffset == berlinOffset
}

/**
 * Keeps the trailing dot, so 5 March gives "05.03.".
 */
@SuppressLint("NewApi")
fun LocalDate.formatDayMonth(): String = this.format(DateTimeFormatter.ofPattern("dd.MM."))

@SuppressLint("NewApi")
fun LocalDate.formatDayMonthYear(): String = this.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

@SuppressLint("NewApi")
fun ZonedDateTime.formatZonedDayMonthYear(): String = this.toLocalDate().formatDayMonthYear()

/**
 * MMMM prints the full month name in the default locale.
 */
@SuppressLint("NewApi")
fun LocalDate.formatLongDate(): String = this.format(DateTimeFormatter.ofPattern("dd. MMMM yyyy"))

@SuppressLint("NewApi")
fun LocalDateTime.formatLocalDateTimeLong(): String = this.toLocalDate().formatLongDate()

@SuppressLint("NewApi")
fun ZonedDateTime.formatZonedLongDate(): String = this.toLocalDate().formatLongDate()

@SuppressLint("NewApi")
fun LocalDate.formatShortMonthDate(): String = this.format(DateTimeFormatter.ofPattern("dd. MMM yy"))

/**
 * Formats in the receiver's own zone; no conversion is done first.
 */
@SuppressLint("NewApi")
fun ZonedDateTime.formatShortDate(): String = this.format(DateTimeFormatter.ofPattern("dd.MM.yy"))

@SuppressLint("NewApi")
fun LocalDateTime.formatLocalDateTime(context: Context) = this.format(getTimeFormatter(context))

@SuppressLint("NewApi")
fun LocalTime.formatLocalTime(context: Context) = this.format(getTimeFormatter(context))

@SuppressLint("NewApi")
fun ZonedDateTime.formatZonedTime(context: Context) = this.format(getTimeFormatter(context))

@SuppressLint("NewApi")
fun ZonedDateTime.toThreeTenDateTime(): org.threeten.bp.ZonedDateTime {
    // Seconds and nanos are both carried over, so sub-second precision survives; ZoneId.of throws
    // if the backport does not know the zone id.
    val math = toInstant()
    return org.threeten.bp.ZonedDateTime.ofInstant(
        org.threeten.bp.Instant.ofEpochSecond(math.epochSecond, math.nano.toLong()),
        org.threeten.bp.ZoneId.of(zone.id))
}
