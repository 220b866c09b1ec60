package com.solvevia.banking.api.broker.internal.legacymarketdata.model.response

import com.solvevia.banking.api.broker.model.shared.Name

/**
 * The names of a found instrument; a missing short name becomes empty.
 */
internal data class SearchResultNameResponse(
    val short: String? = null,
    val long: String? = null
) {
    fun toSearchResultName() = Name(short.orEmpty(), long)
}
