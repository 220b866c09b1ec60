package com.solvevia.banking.api.broker.internal.legacybroker.model.request

/**
 * A request to cancel an open order, sent as the attributes of a cancellation resource.
 */
internal data class OrderCancellationRequest(
    val orderReference: String
)
