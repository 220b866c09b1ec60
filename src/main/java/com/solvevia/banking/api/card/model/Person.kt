package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * A person named on a card.
 */
data class Person(
    val title: String?,
    val firstName: String,
    val lastName: String
) : Serializable
