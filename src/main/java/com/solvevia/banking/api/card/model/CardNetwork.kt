/*
 * create maps network strings by exact, case-sensitive match, so an input such as "Visa" that
 * matches neither constant yields UNKNOWN.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

enum class CardNetwork(val network: String) : Serializable {
    MASTERCARD("mastercard"),
    VISA("visa"),
    UNKNOWN("unknown");

    companion object {
        fun create(value: String): CardNetwork = when (value) {
            MASTERCARD.network -> MASTERCARD
            VISA.network -> VISA
            else -> UNKNOWN
        }
    }
}
