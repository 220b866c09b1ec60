/*
 * Formats a zoned time as an ISO local date-time, dropping sub-second precision and the zone
 * offset.
 */
package app.time

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

fun ZonedDateTime.format2() = truncatedTo(ChronoUnit.SECONDS)
    .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
