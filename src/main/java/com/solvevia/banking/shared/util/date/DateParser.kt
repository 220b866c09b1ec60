package com.solvevia.banking.shared.util.date

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

/**
 * Reads the dates of API answers: an ISO date, an ISO date-time, or an ISO date-time with offset.
 */
object DateParser {

    private val formatter: DateTimeFormatter = DateTimeFormatterBuilder()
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

    /**
     * A value without an offset is taken as UTC, and a date alone as its start of day in UTC.
     * Throws DateTimeParseException for anything else.
     */
    fun parse(value: String): ZonedDateTime =
        when (val parsed = formatter.parseBest(value, ZonedDateTime.FROM, LocalDateTime.FROM, LocalDate.FROM)) {
            is ZonedDateTime -> parsed
            is LocalDateTime -> parsed.atZone(ZoneOffset.UTC)
            else -> (parsed as LocalDate).atStartOfDay(ZoneOffset.UTC)
        }
}

/**
 * Parses this API date with [DateParser].
 */
fun String.toLocalDate(): ZonedDateTime = DateParser.parse(this)

/**
 * Parses this API date-time with [DateParser].
 */
fun String.parseZonedDateTime(): ZonedDateTime = DateParser.parse(this)
