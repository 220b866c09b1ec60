package com.solvevia.banking.api.core.model

/**
 * An enum describing the possible status of a [MfaChallenge].
 */
public enum class MfaChallengeStatus(val status: String) {
    /** The MFA challenge ([MfaChallenge]) is just created and has not been sent to the client yet. */
    Created("created"),

    /**
     * The MFA challenge ([MfaChallenge]) has been sent to the client.
     * This doesn't mean that the client has already shown/open the MFA challenge (e.g. push notification) to the user!
     */
    Sent("sent"),

    /** The MFA challenge ([MfaChallenge]) is authorized by the user. */
    Authorized("authorized"),

    /** Internal unknown value for possible updates in the future. */
    Unknown("unknown");


    companion object {
        /**
         * Exact, case-sensitive match on the wire value. Anything else, such as "CREATED" or an
         * empty string, becomes Unknown rather than throwing, so statuses added later still parse.
         */
        internal fun forValue(status: String): MfaChallengeStatus = when (status) {
            Created.status -> Created
            Sent.status -> Sent
            Authorized.status -> Authorized

            else -> Unknown
        }
    }
}
