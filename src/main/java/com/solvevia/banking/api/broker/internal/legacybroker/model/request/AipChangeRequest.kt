package com.solvevia.banking.api.broker.internal.legacybroker.model.request

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse

/**
 * A request to change a savings plan: its amount, period and next execution date (ISO year-month-day).
 */
internal data class AipChangeRequest(
    val aipReference: String,
    val amount: AmountResponse,
    val executionPeriod: String,
    val nextExecutionAt: String
)
