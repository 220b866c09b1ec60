/*
 * Maps raw possession strings to enum constants, falling back to UNKNOWN for any unmatched text.
 */
package com.solvevia.banking.api.chargeback.model

import java.io.Serializable

enum class DebitCardCardHolderPossessionState(val state: String) : Serializable {
    IN_POSSESSION("yes"),
    CARD_LOST("lost"),
    CARD_STOLEN("stolen"),
    CARD_NOT_RECEIVED("not-received"),
    UNKNOWN("unknown");

    companion object {
        internal fun forValue(state: String): DebitCardCardHolderPossessionState {
            // The match is exact and case-sensitive, so "Yes" yields UNKNOWN.
            return values().find { it.state == state } ?: UNKNOWN
        }
    }
}
