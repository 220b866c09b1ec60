/*
 * Maps token factor text to enum constants by exact match, giving Unknown for anything unmatched.
 */
package com.solvevia.banking.api.core.model

enum class TokenFactorType(val tokenFactorType: String) {
    /**
     * Constant names differ from the text: forValue expects "1fa", so "TYPE_1FA" or "1FA" yields
     * Unknown.
     */
    TYPE_1FA("1fa"),
    TYPE_2FA("2fa"),
    Unknown("unknown");

    companion object {
        internal fun forValue(tokenFactorType: String): TokenFactorType {
            return when (tokenFactorType) {
                TYPE_1FA.tokenFactorType -> TYPE_1FA
                TYPE_2FA.tokenFactorType -> TYPE_2FA
                else -> Unknown
            }
        }
    }
}
