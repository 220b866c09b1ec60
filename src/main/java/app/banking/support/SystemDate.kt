/*
 * Converts epoch millis to dates in the device zone and gives device-zone midnights one and three
 * days ahead.
 */
package app.banking.support

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

fun Long.toSystemLocalDate(): LocalDate = Instant.ofEpochMilli(this)
    .atZone(ZoneId.systemDefault())
    .toLocalDate()

fun Long.toSystemZonedDateTime(): ZonedDateTime = Instant.ofEpochMilli(this)
    .atZone(ZoneId.systemDefault())

/**
 * The midnight is in the system zone, so it differs from UTC midnight by the zone offset.
 */
fun tomorrowStartMillis(): Long = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault())
    .toInstant().toEpochMilli()

fun inThreeDaysStartMillis(): Long = LocalDate.now().plusDays(3).atStartOfDay(ZoneId.systemDefault())
    .toInstant().toEpochMilli()

fun Long.toZonedLocalDate(): LocalDate = this.toSystemZonedDateTime().toLocalDate()
