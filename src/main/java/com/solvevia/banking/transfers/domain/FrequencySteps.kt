/*
 * Months between two runs of a recurring transfer, one constant per frequency, used by
 * RecurringFrequency as its step.
 */
package com.solvevia.banking.transfers.domain

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
object FrequencySteps {
    const val MONTHLY_STEP = 1
    const val BIMONTHLY_STEP = 2
    const val QUARTERLY_STEP = 3
    const val SEMIANNUALLY_STEP = 6
    const val ANNUALLY_STEP = 12
}
