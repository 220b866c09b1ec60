/*
 * Turns an order's validity text into its enum entry; create compares the text with each entry's
 * value and falls back to UNKNOWN.
 */
package com.solvevia.banking.api.broker.model.shared

import java.io.Serializable

/**
 * The possible validity types of an order
 *
 * @param value The type value as expected from REST API
 */
enum class ValidityType(val value: String) : Serializable {
    GOOD_FOR_DAY(value = "good-for-day"),
    GOOD_FOR_THIS_MONTH(value = "good-for-this-month"),
    GOOD_TILL_DATE(value = "good-till-date"),
    GOOD_TILL_CANCEL(value = "good-till-cancel"),
    IMMEDIATE_OR_CANCEL(value = "immediate-or-cancel"),
    FILL_OR_KILL(value = "fill-or-kill"),
    EXPIRY_DATE(value = "expiry-date"),
    UNKNOWN(value = "unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive: "Good-For-Day" or an empty string yields UNKNOWN,
         * and "unknown" itself also reaches UNKNOWN through the else branch.
         */
        fun create(value: String): ValidityType = when (value) {
            GOOD_FOR_DAY.value -> GOOD_FOR_DAY
            GOOD_FOR_THIS_MONTH.value -> GOOD_FOR_THIS_MONTH
            GOOD_TILL_DATE.value -> GOOD_TILL_DATE
            GOOD_TILL_CANCEL.value -> GOOD_TILL_CANCEL
            IMMEDIATE_OR_CANCEL.value -> IMMEDIATE_OR_CANCEL
            FILL_OR_KILL.value -> FILL_OR_KILL
            EXPIRY_DATE.value -> EXPIRY_DATE
            else -> UNKNOWN
        }
    }
}
