package com.solvevia.banking.api.core.model

/**
 * The method a user uses for a challenge.
 */
public enum class MethodTypeOrder3ds(val methodType: String) {
    /** A order or profile uses the chip and pin for a challenge. */
    FenbeVex("seal_one"),
    /** An order or profile uses a (smart) phone for the challenge (by requesting an TAN by SMS and validating input). */
    Sms("sms_sq"),

    /** Internal wildcard entry for upcomming methods. */
    Unknown("unknown");

    companion object {
        /**
         * Exact, case-sensitive match. Any other string, including the empty one, maps to Unknown
         * instead of throwing. The SMS value here is "sms_sq", not the "sms" used by
         * MfaChallengeType.
         */
        internal fun forValue(type: String): MethodTypeOrder3ds = when (type) {
            FenbeVex.methodType -> FenbeVex
            Sms.methodType -> Sms
            else -> Unknown
        }
    }
}
