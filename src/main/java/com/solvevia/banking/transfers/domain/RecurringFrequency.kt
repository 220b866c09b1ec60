/*
 * Ties each recurring-transfer frequency to its API string, label resource and month step, and
 * parses an API string back into a frequency.
 */
package com.solvevia.banking.transfers.domain

import androidx.annotation.StringRes
import com.solvevia.banking.transfers.R

/**
 * How often a standing order runs: its API value, its label and the months between two runs.
 */
enum class RecurringFrequency(val value: String, @StringRes val resValue: Int, val step: Int) {
    MONTHLY("monthly", R.string.transfer_frequency_monthly, FrequencySteps.MONTHLY_STEP),
    BI_MONTHLY("bi-monthly", R.string.transfer_frequency_bi_monthly, FrequencySteps.BIMONTHLY_STEP),
    QUARTERLY("quarterly", R.string.transfer_frequency_quarterly, FrequencySteps.QUARTERLY_STEP),
    SEMI_ANNUALLY("semi-annually", R.string.transfer_frequency_semi_annually, FrequencySteps.SEMIANNUALLY_STEP),
    ANNUALLY("annually", R.string.transfer_frequency_annually, FrequencySteps.ANNUALLY_STEP),
}

/**
 * Matches case-insensitively, so "Quarterly" gives QUARTERLY; null, empty or unknown strings fall
 * back to MONTHLY instead of failing.
 */
fun getRecurringFrequency(value: String?): RecurringFrequency =
    RecurringFrequency.entries.find { it.value.equals(value, ignoreCase = true) }
        ?: RecurringFrequency.MONTHLY
