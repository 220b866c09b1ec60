package util

import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

object DateTimeUtils {
    /**
     * Reads epochMilli as milliseconds since the epoch and gives that instant in UTC.
     */
    fun fromEpochMilliUtcToZoneDateTime(epochMilli: Long): ZonedDateTime =
        ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMilli), ZoneOffset.UTC)
}
