/*
 * Parses instruction status strings into enum constants; unlike AccountType and
 * AipExecutionPeriod, this enum has no fallback value.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

/**
 * Status of AIP instruction
 */
enum class AipInstructionStatus(val value: String): Serializable {

    VALIDATED("validated"),

    /**
     * Waiting for Multi-factor authentication.
     */
    WAITING_FOR_MFA("waiting-for-mfa"),

    UNAUTHORIZED("unauthorized"),

    ORDER_AUTHORIZED("order-authorized"),

    PENDING("pending"),

    REJECTED("rejected"),

    CONFIRMED("confirmed");

    companion object {
        /**
         * If no constant's value equals the input, error() throws IllegalStateException, so
         * callers get an exception rather than null for an unknown status.
         */
        fun create(value: String): AipInstructionStatus {
            return AipInstructionStatus.values().firstOrNull {
                it.value == value
            } ?: error("Non-extensible enum cannot parse $value")
        }
    }
}
