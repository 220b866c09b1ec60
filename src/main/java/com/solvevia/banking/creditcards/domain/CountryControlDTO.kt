package com.solvevia.banking.creditcards.domain

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/** The card whose country controls the country control screen shows, with the name it shows it under. */
data class CountryControlDTO(
    val cardId: Identifier,
    val cardName: String,
) : Serializable
