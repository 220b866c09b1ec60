package com.solvevia.banking.api.broker.model.shared

import java.io.Serializable

/**
 * The identifiers of an instrument; every instrument has an ISIN.
 */
data class InstrumentIds(
    val isin: String,
    val wkn: String?
) : Serializable
