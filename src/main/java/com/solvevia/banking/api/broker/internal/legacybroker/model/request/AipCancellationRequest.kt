package com.solvevia.banking.api.broker.internal.legacybroker.model.request

/**
 * A request to cancel a savings plan, sent as the attributes of a cancellation resource.
 */
internal data class AipCancellationRequest(
    val aipReference: String
)
