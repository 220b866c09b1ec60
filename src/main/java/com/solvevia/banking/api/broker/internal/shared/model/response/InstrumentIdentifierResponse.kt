package com.solvevia.banking.api.broker.internal.shared.model.response

/**
 * Throws IllegalStateException when the list is null or has no "isin" entry.
 */
internal fun List<InstrumentIdentifierResponse>?.toIsin() = this?.firstOrNull { it.identifier == "isin" }?.value ?: error("ISIN required")
internal fun List<InstrumentIdentifierResponse>?.toWkn() = this?.firstOrNull { it.identifier == "wkn" }?.value

/**
 * One identifier of an instrument, such as its ISIN or WKN.
 * @property identifier The kind of identifier: "isin" or "wkn".
 */
data class InstrumentIdentifierResponse(
    val identifier: String,
    val value: String
)
