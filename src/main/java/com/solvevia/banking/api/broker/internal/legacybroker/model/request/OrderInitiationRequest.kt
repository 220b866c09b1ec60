package com.solvevia.banking.api.broker.internal.legacybroker.model.request

/**
 * A request to start an order: side, instrument and market; limit, amount and validity follow with the validation.
 */
internal data class OrderInitiationRequest(
    val side: String,
    val isin: String,
    val marketId: String
)
