package com.solvevia.banking.accounts.screens.product.model

/** Which end of the date range a limit row sets. */
enum class DateLimitType {
    LOWER,
    UPPER
}
