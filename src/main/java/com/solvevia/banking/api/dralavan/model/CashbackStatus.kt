/*
 * Lists cashback statuses with their string forms, falling back to UNKNOWN.
 */
package com.solvevia.banking.api.dralavan.model

import java.io.Serializable

enum class CashbackStatus(
    val statusValue: String
) : Serializable {
    REGISTERED("registered"),
    NOT_ELIGIBLE("not-eligible"),
    /**
     * The string form is spelled "canceled", unlike the constant name.
     */
    CANCELLED("canceled"),
    UNREGISTERED("unregistered"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String) = entries.find { it.statusValue == value } ?: UNKNOWN
    }
}
