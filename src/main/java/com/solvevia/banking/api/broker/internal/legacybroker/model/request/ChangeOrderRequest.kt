package com.solvevia.banking.api.broker.internal.legacybroker.model.request

import com.solvevia.banking.api.broker.internal.shared.model.response.LimitResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.ValidityResponse

/**
 * A new limit and validity for an open order.
 */
internal data class ChangeOrderRequest(
    val orderReference: String,
    val limit: LimitResponse,
    val validity: ValidityResponse
)
