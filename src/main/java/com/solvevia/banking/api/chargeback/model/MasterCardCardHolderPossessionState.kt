/*
 * Maps possession strings to enum constants like the debit card variant, but not-received is
 * spelled with a space here.
 */
package com.solvevia.banking.api.chargeback.model

import java.io.Serializable

enum class MasterCardCardHolderPossessionState(val state: String) : Serializable {
    IN_POSSESSION("yes"),
    CARD_LOST("lost"),
    CARD_STOLEN("stolen"),
    /**
     * A hyphenated "not-received" input does not match and becomes UNKNOWN.
     */
    CARD_NOT_RECEIVED("not received"),
    UNKNOWN("unknown");

    companion object {
        internal fun forValue(state: String): MasterCardCardHolderPossessionState {
            return values().find { it.state == state } ?: UNKNOWN
        }
    }
}
