/*
 * Logout reasons; forValue needs an exact, case-sensitive constant name and returns DEFAULT for
 * anything else.
 */
package com.solvevia.banking.base.model

enum class LogoutType {
    MANUAL_LOGOUT,
    PASSWORD_LOGOUT,
    DEFAULT,
    ;

    companion object {
        fun forValue(status: String): LogoutType {
            return runCatching { LogoutType.valueOf(status) }.getOrDefault(DEFAULT)
        }
    }
}
