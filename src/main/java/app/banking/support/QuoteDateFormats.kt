package app.banking.support

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

// The times of quotes and price charts, shown in the device's zone: the time of day on a 12-hour
// clock, and dates with the month's three-letter name.

private fun ZonedDateTime.formatInDeviceZone(pattern: String): String =
    withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern))

/** Date and time, e.g. "16.12.26, 03:05 PM". */
fun ZonedDateTime.dateTime12HFormat(): String = formatInDeviceZone("dd.MM.yy, hh:mm a")

/** The time of day, e.g. "03:05 PM". */
fun ZonedDateTime.timeOfDay12HFormat(): String = formatInDeviceZone("hh:mm a")

/** A short date, e.g. "16 Dec 26". */
fun ZonedDateTime.shortDate3LFormat(): String = formatInDeviceZone("dd MMM yy")

/** A long date, e.g. "16 Dec 2026". */
fun ZonedDateTime.longDate3LFormat(): String = formatInDeviceZone("dd MMM yyyy")
