package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * The holder of a card; the person is missing when the card belongs to a company.
 */
data class Holder(
    val person: Person?
) : Serializable
