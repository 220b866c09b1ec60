package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * How the user relates to a card: as its owner, or as someone the owner authorised.
 */
enum class UserCardRelationship(val value: String) : Serializable {
    OWNER("owner"),
    LEGITIMATE("legitimate"),
    UNSPECIFIED("unspecified");

    companion object {
        /**
         * Exact, case-sensitive match; anything else yields UNSPECIFIED.
         */
        fun create(value: String?): UserCardRelationship = entries.firstOrNull { it.value == value } ?: UNSPECIFIED
    }
}
