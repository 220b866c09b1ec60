package com.solvevia.banking.transfers.domain

/**
 * Case-insensitive match; null or unrecognised values fall back to MONTHLY.
 */
fun getRecurringFrequency(value: String?): RecurringFrequency =
    RecurringFrequency.entries.find { it.value.equals(value, ignoreCase = true) }
        ?: RecurringFrequency.MONTHLY
