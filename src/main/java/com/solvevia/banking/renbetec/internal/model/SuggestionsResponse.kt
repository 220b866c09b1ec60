/*
 * Turns the suggestions answer into SuggestionsData, with a missing list becoming an empty one.
 */
package com.solvevia.banking.renbetec.internal.model

import com.solvevia.banking.renbetec.model.SuggestionsData

internal data class SuggestionsResponse(val suggestions: List<String>?) {
    fun toSuggestionsData() = SuggestionsData(suggestions.orEmpty())
}
