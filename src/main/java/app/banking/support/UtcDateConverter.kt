/*
 * Converts between epoch millis and UTC dates; a date maps to its UTC midnight, so round trips
 * keep it.
 */
package app.banking.support

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

object UtcDateConverter {

    fun toUtcLocalDate(milliseconds: Long): LocalDate =
        Instant.ofEpochMilli(milliseconds).atZone(ZoneOffset.UTC).toLocalDate()

    fun toUtcEpochMillis(date: LocalDate): Long =
        date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}
