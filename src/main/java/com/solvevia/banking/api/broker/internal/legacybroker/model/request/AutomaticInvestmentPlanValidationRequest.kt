package com.solvevia.banking.api.broker.internal.legacybroker.model.request

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse

/**
 * A new savings plan to validate: instrument, amount, period and start date (ISO year-month-day).
 */
internal data class AutomaticInvestmentPlanValidationRequest(
    val isin: String,
    val amount: AmountResponse,
    val executionPeriod: String,
    val startDate: String
)
