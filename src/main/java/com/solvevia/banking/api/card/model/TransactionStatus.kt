package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * Defines possible statuses for a transaction.
 *
 * @property status the actual String value of a status
 */
enum class TransactionStatus(val status: String) : Serializable {
    AUTHORIZED("authorized"),
    BOOKED("booked"),
    CANCELLED("cancelled"),
    DECLINED("declined"),
    /**
     * This is also the result for "unknown" itself, via the else branch.
     */
    UNKNOWN("unknown");

    companion object {
        /**
         * Creates a [TransactionStatus] from a status String if possible, else returns [UNKNOWN]
         *
         * @param value the status String to be parsed as a [TransactionStatus]
         * @return corresponding value for [value], [UNKNOWN] if not successful
         */
        fun create(value: String) =
                when (value) {
                    // Matching is exact and case-sensitive, so "Authorized" yields UNKNOWN. A new
                    // status needs a branch here as well as an entry.
                    AUTHORIZED.status -> AUTHORIZED
                    BOOKED.status -> BOOKED
                    CANCELLED.status -> CANCELLED
                    DECLINED.status -> DECLINED
                    else -> UNKNOWN
                }
    }
}
