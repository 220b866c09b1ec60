package com.solvevia.banking.api.core.model

/**
 * An enum describing the possible types of a [MfaChallenge].
 */
public enum class MfaChallengeType(val type: String) {
    /** The MFA challenge requires a TAN code to be entered by the user (e.g. received via SMS). */
    Sms("sms"),

    /** The MFA challenge requires the user to use the Seal ONE app. */
    FenbeVex("seal_one"),

    /** Internal unknown value for possible updates in the future. */
    Unknown("unknown");

    companion object {
        /**
         * Matches the raw type exactly. Unrecognised or differently cased values fall back to
         * Unknown, so parsing never fails on new types.
         */
        internal fun forValue(type: String): MfaChallengeType = when (type) {
            Sms.type -> Sms
            FenbeVex.type -> FenbeVex

            else -> Unknown
        }
    }
}
