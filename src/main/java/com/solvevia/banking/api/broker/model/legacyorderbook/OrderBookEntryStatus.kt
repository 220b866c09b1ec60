/*
 * Enum of order book entry states, each paired with the hyphenated string used on the wire. The
 * companion create turns such a string back into a constant and never throws.
 */
package com.solvevia.banking.api.broker.model.legacyorderbook

import java.io.Serializable

enum class OrderBookEntryStatus(val value: String) : Serializable {
    EXECUTED("executed"),
    OPEN("open"),
    EXPIRED("expired"),
    ELIMINATED("eliminated"),
    SETTLED("settled"),
    CANCELED("canceled"),
    DELETED("deleted"),
    UNDEFINED("undefined"),
    /**
     * Wire strings use hyphens, so create("pending_confirmed") matches nothing and yields
     * UNDEFINED.
     */
    PENDING_CONFIRMED("pending-confirmed"),
    PENDING_CHANGED("pending-changed"),
    PENDING_ELIMINATED("pending-eliminated"),
    PENDING_DELETED("pending-deleted"),
    EXECUTED_PARTIALLY("executed-partially"),
    EXECUTED_PARTIALLY_REMAINING_OPEN("executed-partially-remaining-open"),
    EXECUTED_PARTIALLY_REMAINING_EXPIRED("executed-partially-remaining-expired"),
    EXECUTED_PARTIALLY_REMAINING_CHANGED_PENDING("executed-partially-remaining-changed-pending"),
    EXECUTED_PARTIALLY_REMAINING_ELIMINATED("executed-partially-remaining-eliminated"),
    EXECUTED_PARTIALLY_REMAINING_ELIMINATED_PENDING("executed-partially-remaining-eliminated-pending"),
    EXECUTED_PARTIALLY_REMAINING_DELETED_PENDING("executed-partially-remaining-deleted-pending");

    companion object {
        fun create(value: String): OrderBookEntryStatus {
            // Scans entries in declaration order and returns the first constant whose value equals
            // the input exactly; any unmatched string, including differently cased ones such as
            // "Open", returns UNDEFINED.
            return entries.firstOrNull { it.value == value } ?: UNDEFINED
        }
    }
}
