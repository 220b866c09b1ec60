/*
 * Converts a customer's verification-of-payee decision string into an enum constant holding that
 * exact string, defaulting to UNKNOWN when nothing matches.
 */
package com.solvevia.banking.api.payment.model

/**
 * @property MATCH_ACCEPTED, CLOSE_MATCH_ACCEPTED, CLOSE_MATCH_DECLINED, NO_MATCH_ACCEPTED, NO_MATCH_DECLINED, VERIFICATION_NOT_POSSIBLE_ACCEPTED, VERIFICATION_NOT_POSSIBLE_DECLINED
 */
public enum class VerificationOfPayeeCustomerDecision(public val response: String) {
    /**
     * Each decision string pairs a result with accepted or declined, and the match result has only
     * an accepted form.
     */
    MATCH_ACCEPTED("match-accepted"),
    CLOSE_MATCH_ACCEPTED("close-match-accepted"),
    NO_MATCH_ACCEPTED("no-match-accepted"),
    VERIFICATION_NOT_POSSIBLE_ACCEPTED("verification-not-possible-accepted"),
    CLOSE_MATCH_DECLINED("close-match-declined"),
    NO_MATCH_DECLINED("no-match-declined"),
    VERIFICATION_NOT_POSSIBLE_DECLINED("verification-not-possible-declined"),
    UNKNOWN("unknown") ;

    public companion object {
        public fun create(response: String): VerificationOfPayeeCustomerDecision {
            // The scan is exact and case-sensitive, so an unmatched string such as
            // "match-declined" returns UNKNOWN.
            return entries.find { it.response == response } ?: UNKNOWN
        }
    }
}
