/*
 * Converts a verification-of-payee result string into the enum constant holding that exact string;
 * create returns UNKNOWN for anything else, such as "Match".
 */
package com.solvevia.banking.api.payment.model

/**
 * @property MATCH, CLOSE_MATCH, NO_MATCH, VERIFICATION_NOT_POSSIBLE
 */
public enum class VerificationOfPayeeResult(public val result: String) {
    MATCH("match"),
    CLOSE_MATCH("close-match"),
    NO_MATCH( "no-match"),
    VERIFICATION_NOT_POSSIBLE("verification-not-possible"),
    UNKNOWN("unknown") ;

    public companion object {
        public fun create(result: String): VerificationOfPayeeResult {
            return entries.find { it.result == result } ?: UNKNOWN
        }
    }
}
