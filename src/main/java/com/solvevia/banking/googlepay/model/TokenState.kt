/*
 * Lists token states and turns integer codes into them.
 */
package com.solvevia.banking.googlepay.model

enum class TokenState {
    UNTOKENIZED,
    PENDING,
    NEEDS_IDENTITY_VERIFICATION,
    SUSPENDED,
    ACTIVE,
    PENDING_PROVISIONING,
    UNKNOWN;

    companion object {
        /**
         * Codes 1 to 6 map to the states in declaration order; any other value, such as 0 or 7,
         * gives UNKNOWN.
         */
        fun fromValue(value: Int) = when (value) {
            1 -> UNTOKENIZED
            2 -> PENDING
            3 -> NEEDS_IDENTITY_VERIFICATION
            4 -> SUSPENDED
            5 -> ACTIVE
            6 -> PENDING_PROVISIONING
            else -> UNKNOWN
        }
    }
}
