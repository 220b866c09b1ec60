package com.solvevia.banking.shared.util.date

import app.datetime.parse.parseThreeTenZonedDateTime
import org.threeten.bp.ZonedDateTime

/**
 * Reads the dates of API answers: an ISO date, an ISO date-time, or an ISO date-time with offset.
 */
object DateParser {

    /**
     * A value without an offset is taken as UTC, and a date alone as its start of day in UTC.
     * Throws DateTimeParseException for anything else.
     */
    fun parse(value: String): ZonedDateTime = value.parseThreeTenZonedDateTime()
}

/**
 * Parses this API date with [DateParser].
 */
fun String.toLocalDate(): ZonedDateTime = DateParser.parse(this)

/**
 * Parses this API date-time with [DateParser].
 */
fun String.parseZonedDateTime(): ZonedDateTime = DateParser.parse(this)
