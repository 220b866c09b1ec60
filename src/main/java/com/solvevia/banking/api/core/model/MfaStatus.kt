/*
 * Converts MFA status text into enum constants by exact string match, with Unknown catching
 * everything else; unlike the other lookups here, forValue is public.
 */
package com.solvevia.banking.api.core.model

enum class MfaStatus(val status: String) {
    Created("created"),
    Authorized("authorized"),
    Expired("expired"),
    /**
     * The text is hyphenated, so "passed2fa" or "Passed-2FA" maps to Unknown.
     */
    Passed2Fa("passed-2fa"),
    Unknown("unknown");

    companion object {
        fun forValue(status: String): MfaStatus {
            return when (status) {
                Created.status -> Created
                Authorized.status -> Authorized
                Expired.status -> Expired
                Passed2Fa.status -> Passed2Fa
                else -> Unknown
            }
        }
    }
}
