package com.solvevia.banking.api.broker.model.shared

import java.io.Serializable

/**
 * The short and the long name of an instrument.
 */
data class Name(
    val short: String,
    val long: String?
) : Serializable
