package com.solvevia.banking.api.payment.model

/** When a recurring transfer that falls on a bank holiday runs instead. */
enum class HolidayExecutionStrategy {
    PREVIOUS_BANKING_DAY,
    NEXT_BANKING_DAY,
}
