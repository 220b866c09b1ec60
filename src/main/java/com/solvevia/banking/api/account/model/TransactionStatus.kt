/*
 * Maps a transaction's status string to a fixed set of states. Any value other than booked or
 * pending becomes UNKNOWN.
 */
package com.solvevia.banking.api.account.model

import java.io.Serializable

enum class TransactionStatus(val status: String) : Serializable {
    BOOKED("booked"),
    PENDING("pending"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Exact, case-sensitive match; anything else yields UNKNOWN.
         */
        fun create(status: String): TransactionStatus = entries.firstOrNull { it.status == status } ?: UNKNOWN
    }
}
