package com.solvevia.banking.renbetec.model

import java.io.Serializable

/**
 * Questions the agent suggests for what the user has typed so far.
 */
data class SuggestionsData(val suggestions: List<String>) : Serializable
