package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Iban
import java.io.Serializable

/**
 * The account that a card settles with.
 */
data class ReferenceAccount(
    val iban: Iban?
) : Serializable
