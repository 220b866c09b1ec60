package com.solvevia.banking.api.broker.internal.legacybroker.model.request

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.LimitResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.ValidityResponse

/**
 * Limit, quantity and validity of an initiated order, sent for validation.
 */
internal data class OrderRequest(
    val limit: LimitResponse,
    val quantity: AmountResponse,
    val validity: ValidityResponse
)
