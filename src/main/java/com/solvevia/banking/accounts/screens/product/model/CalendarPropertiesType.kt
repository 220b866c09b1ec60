package com.solvevia.banking.accounts.screens.product.model

/** Whether a date picker chooses the start or the end of the range. */
enum class CalendarPropertiesType {
    FROM,
    TO
}
