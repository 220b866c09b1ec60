/*
 * Turns account type strings into enum constants and sends any unmatched string to UNKNOWN instead
 * of failing.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

enum class AccountType(val value: String):Serializable {
    RETURNS("returns"),
    ACCOUNTING("accounting"),
    ESCROW_COSTS("escrowCosts"),
    REPAYMENT("repayment"),
    UNKNOWN("unknown");

    companion object {

         /**
          * Matching is exact and case-sensitive, so "Returns" yields UNKNOWN, and a new constant
          * also needs its own branch here.
          */
         fun create(value: String): AccountType {
             return when (value) {
                 RETURNS.value -> RETURNS
                 ACCOUNTING.value -> ACCOUNTING
                 ESCROW_COSTS.value -> ESCROW_COSTS
                 REPAYMENT.value -> REPAYMENT
                 else -> UNKNOWN
             }
        }
    }

}
