/*
 * Maps process status text onto enum constants, returning Unknown for any text that no constant
 * holds.
 */
package com.solvevia.banking.api.core.model

enum class MfaProtectedProcessStatus(val status: String) {
    Initialized("initialized"),
    Successful("successful"),
    Failed("failed"),
    Unknown("unknown");

    companion object {
        internal fun forValue(value: String): MfaProtectedProcessStatus {
            // Scans the constants in declaration order for an exact, case-sensitive match.
            return values().firstOrNull { it.status == value } ?: Unknown
        }
    }
}
