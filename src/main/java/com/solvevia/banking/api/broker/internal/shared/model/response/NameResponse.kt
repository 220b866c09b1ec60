package com.solvevia.banking.api.broker.internal.shared.model.response

import com.solvevia.banking.api.broker.model.shared.Name

/**
 * The names of an instrument as the broker endpoints send them.
 */
data class NameResponse(
    val short: String,
    val long: String? = null
) {
    fun toName() = Name(short, long)
}
