/*
 * Token states are parsed by their exact constant name.
 */
package com.solvevia.banking.api.xpay.model

enum class TokenStatus {

    ACTIVE,
    SUSPENDED,
    DEACTIVATED,
    INACTIVE,
    UNKNOWN;

    companion object {

        /**
         * Case-sensitive, so "active" yields UNKNOWN.
         */
        fun forValue(value: String) = values().firstOrNull { it.name == value } ?: UNKNOWN
    }
}
