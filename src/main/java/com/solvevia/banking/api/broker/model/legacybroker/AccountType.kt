/*
 * Maps account type strings to enum constants and tolerates input it does not recognise.
 */
package com.solvevia.banking.api.broker.model.legacybroker

import java.io.Serializable

public enum class AccountType(public val value: String) : Serializable {
    RETURNS("returns"),

    ACCOUNTING("accounting"),

    ESCROW_COSTS("escrowCosts"),

    REPAYMENT("repayment"),

    /**
     * Default when the type string cannot be mapped
     */
    UNKNOWN("unknown");

    public companion object {
        /**
         * Matching is exact and case-sensitive, so "escrowCosts" gives ESCROW_COSTS, while
         * "escrow_costs" or "Returns" fall back to UNKNOWN instead of throwing.
         */
        public fun create(value: String): AccountType = when (value) {
            RETURNS.value -> RETURNS
            ACCOUNTING.value -> ACCOUNTING
            ESCROW_COSTS.value -> ESCROW_COSTS
            REPAYMENT.value -> REPAYMENT
            else -> UNKNOWN
        }
    }
}
