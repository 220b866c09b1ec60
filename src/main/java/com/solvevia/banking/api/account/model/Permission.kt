/*
 * Maps external permission strings to enum constants, and each constant keeps its string in value.
 * The companion create turns an incoming string back into a constant and falls back to UNKNOWN for
 * anything it cannot match.
 */
package com.solvevia.banking.api.account.model

import java.io.Serializable

/**
 * An enum mapping the external strings
 */
enum class Permission(val value: String) : Serializable {
    READ_ACCOUNT("accounts-read"),
    READ_TRANSACTION("transactions-read"),
    READ_RECIPIENTS("recipients-read"),
    CREATE_SINGLE_PAYMENT("single-payment-create"),
    READ_SINGLE_PAYMENT("single-payment-read"),
    REVOKE_TRANSACTION("transactions-revoke"),
    UNKNOWN("unknown");

    companion object {

        /**
         * Matching is exact and case-sensitive, so "Accounts-Read" yields UNKNOWN. The string
         * "unknown" also reaches UNKNOWN, but through the else branch.
         */
        fun create(value: kotlin.String): Permission {
            return when {
                READ_ACCOUNT.value == value -> READ_ACCOUNT
                READ_TRANSACTION.value == value -> READ_TRANSACTION
                READ_RECIPIENTS.value == value -> READ_RECIPIENTS
                CREATE_SINGLE_PAYMENT.value == value -> CREATE_SINGLE_PAYMENT
                READ_SINGLE_PAYMENT.value == value -> READ_SINGLE_PAYMENT
                REVOKE_TRANSACTION.value == value -> REVOKE_TRANSACTION
                else -> UNKNOWN
            }
        }
    }
}
