/*
 * Defines the lifecycle states an account can be in and parses their lowercase, hyphenated string
 * forms into enum values.
 */
package com.solvevia.banking.api.account.model

/**
 * Represents the possible states an account can be in.
 *
 */
enum class AccountState {
    ACTIVE,
    PASSIVE,
    DELETED,
    DEFECTIVE,
    BOOKMARKED_TO_BE_CLOSED,
    BOOKMARKED_TO_BE_OPENED;

    companion object {
        /**
         * Matching is exact and case-sensitive, so any other string, such as "ACTIVE" or an empty
         * one, resolves to ACTIVE rather than failing.
         */
        fun create(value: String): AccountState {
            return when (value) {
                "bookmarked-to-be-closed" -> BOOKMARKED_TO_BE_CLOSED
                "bookmarked-to-be-opened" -> BOOKMARKED_TO_BE_OPENED
                "active" -> ACTIVE
                "defective" -> DEFECTIVE
                "passive" -> PASSIVE
                "deleted" -> DELETED
                else -> ACTIVE
            }
        }
    }
}
