package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * When a credit card's statement is drawn: the cycle, and the day counted in calendar or
 * business days.
 */
data class BillingDetails(
    val cycle: BillingCycle,
    val calendarType: CalendarType,
    val day: Int?
) : Serializable
