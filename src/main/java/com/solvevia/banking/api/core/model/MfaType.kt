/*
 * Resolves MFA type text to enum constants by exact match, defaulting to Unknown.
 */
package com.solvevia.banking.api.core.model

enum class MfaType(val value: String) {
    Login("login"),
    /**
     * The stored text differs from the constant name, so lookups must pass this string, not
     * "FenbeVexEnrollment".
     */
    FenbeVexEnrollment("seal-one-enrollment"),
    Unknown("unknown");

    companion object {
        internal fun forValue(status: String): MfaType {
            return when (status) {
                Login.value -> Login
                FenbeVexEnrollment.value -> FenbeVexEnrollment
                else -> Unknown
            }
        }
    }
}
