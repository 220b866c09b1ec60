/*
 * Shared constants for the PIN checks: two digit runs searched by substring, two rejected PINs,
 * and the distinct-digit count that means one repeated digit.
 */
package com.solvevia.banking.creditcards.domain

object ActivationConstants {

    const val CARD_INFO = "cardInfo"
    const val SIMPLE_DIGIT = 1
    const val CARD_ACTIVATION_CONSENT_DATE = "2021-11-10"
    const val MAX_VERIFICATION_ATTEMPTS = 5
    const val VERIFICATION_INTERVAL_MS = 2000L
    const val EMPTY = ""
    /**
     * Matched as a substring, so "7890" counts as ascending but "9012" does not, because the run
     * does not wrap past its last digit.
     */
    const val ASCEND_DIGITS = "01234567890"
    const val DESCEND_DIGITS = "09876543210"
    const val FORBIDDEN_0815 = "0815"
    const val FORBIDDEN_4711 = "4711"
    const val CARD_LAST_DIGITS = 4
}
