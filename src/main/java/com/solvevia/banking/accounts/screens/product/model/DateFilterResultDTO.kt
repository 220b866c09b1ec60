package com.solvevia.banking.accounts.screens.product.model

import java.io.Serializable

/**
 * The range chosen in the date filter sheet, as epoch milliseconds; a null bound is open.
 */
data class DateFilterResultDTO(
    val startDate: Long?,
    val endDate: Long?
) : Serializable
