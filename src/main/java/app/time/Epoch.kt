package app.time

import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

fun fromEpochSeconds(epochSeconds: Long): ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneOffset.UTC)
/**
 * Applies the SECONDS unit before formatting with ISO_OFFSET_DATE_TIME, like format2 does for java.time.
 */
fun ZonedDateTime.toSecondsString(): String = truncatedTo(org.threeten.bp.temporal.ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
