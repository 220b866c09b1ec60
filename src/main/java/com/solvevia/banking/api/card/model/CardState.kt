/*
 * create converts state strings to ACTIVE, INACTIVE or BLOCKED by exact match. Any other string,
 * such as "Active", becomes UNKNOWN.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

enum class CardState(val state: String) : Serializable {
    ACTIVE("active"),
    INACTIVE("inactive"),
    BLOCKED("blocked"),
    UNKNOWN("unknown");

    companion object {
        fun create(value: String): CardState = when (value) {
            ACTIVE.state -> ACTIVE
            INACTIVE.state -> INACTIVE
            BLOCKED.state -> BLOCKED
            else -> UNKNOWN
        }
    }
}
