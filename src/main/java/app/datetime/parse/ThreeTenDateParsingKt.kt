/*
 * Parses an ISO-8601 date, with an optional time and an optional offset, into a UTC ZonedDateTime
 * using the ThreeTen backport.
 */
package app.datetime.parse

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

fun String.parseThreeTenZonedDateTime(): ZonedDateTime {
    // The optional sections are nested, so an offset is accepted only after a time, and a time
    // only after a literal 'T'; the 'T' and a 'Z' offset match in either case.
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

    // parseBest returns the first query that succeeds, in order: an offset gives ZonedDateTime, a
    // time without an offset gives LocalDateTime, and a bare date gives LocalDate; text that fits
    // none throws DateTimeParseException.
    val temporalAccessor = formatter.parseBest(this, ZonedDateTime.FROM, LocalDateTime.FROM, LocalDate.FROM)
    // Every branch normalises to UTC: a time of T10:00+02:00 becomes 08:00Z, T10:00 is taken as
    // 10:00Z, and a bare date starts at 00:00Z.
    return when (temporalAccessor) {
        is ZonedDateTime -> temporalAccessor.withZoneSameInstant(ZoneOffset.UTC)
        is LocalDateTime -> temporalAccessor.atZone(ZoneOffset.UTC)
        is LocalDate -> temporalAccessor.atStartOfDay(ZoneOffset.UTC)
        else -> throw IllegalStateException("Error parsing date $this")
    }
}
