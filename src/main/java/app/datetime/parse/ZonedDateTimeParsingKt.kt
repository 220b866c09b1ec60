/*
 * Parses an ISO-8601 date, with an optional time and an optional offset, into a UTC ZonedDateTime
 * using java.time, with the same rules as parseThreeTenZonedDateTime.
 */
package app.datetime.parse

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

fun String.parseZonedDateTime(): ZonedDateTime {
    // Nesting means an offset can only follow a time; the case-insensitive mode lets 't' and 'z'
    // match as well as 'T' and 'Z'.
    val formatter = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .append(DateTimeFormatter.ISO_LOCAL_DATE)
        .optionalStart()
        .appendLiteral('T')
        .append(DateTimeFormatter.ISO_LOCAL_TIME)
        .optionalStart()
        .appendOffsetId()
        .optionalEnd()
        .optionalEnd()
        .toFormatter()

    // The queries are tried most specific first, so any offset present is kept until the
    // conversion below.
    val temporalAccessor = formatter.parseBest(this, ZonedDateTime::from, LocalDateTime::from, LocalDate::from)
    // An offset input is shifted to the same instant in UTC, while local inputs are read as UTC
    // wall time, with midnight for a date alone.
    return when (temporalAccessor) {
        is ZonedDateTime -> temporalAccessor.withZoneSameInstant(ZoneOffset.UTC)
        is LocalDateTime -> temporalAccessor.atZone(ZoneOffset.UTC)
        is LocalDate -> temporalAccessor.atStartOfDay(ZoneOffset.UTC)
        else -> throw IllegalStateException("Error parsing date $this")
    }
}
