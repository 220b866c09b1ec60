/*
 * Converts calendar-type strings to enum constants by exact, case-sensitive match, so "Business"
 * or any other unmatched string falls back to UNKNOWN.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

enum class CalendarType(val value: String) : Serializable {
    CALENDAR("calendar"),
    BUSINESS("business"),
    UNKNOWN("unknown");

    companion object {
        fun toCalendarType(calendarType: String): CalendarType {
            if (calendarType == CALENDAR.value) {
                return CALENDAR
            }
            if (calendarType == BUSINESS.value) {
                return BUSINESS
            }
            return UNKNOWN
        }
    }
}
