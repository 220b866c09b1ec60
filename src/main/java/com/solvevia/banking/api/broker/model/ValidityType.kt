/*
 * Lists order validity rules with their hyphenated string forms, and create turns such a string
 * back into a rule. Any string that matches no rule falls back to UNKNOWN.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

enum class ValidityType(val value: String) : Serializable {
    GOOD_FOR_DAY("good-for-day"),
    GOOD_FOR_THIS_MONTH("good-for-this-month"),
    GOOD_TILL_DATE("good-till-date"),
    GOOD_TILL_CANCEL("good-till-cancel"),
    IMMEDIATE_OR_CANCEL("immediate-or-cancel"),
    FILL_OR_KILL("fill-or-kill"),
    EXPIRY_DATE("expiry-date"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Needs the exact lowercase hyphenated form, so "GOOD_FOR_DAY" or "good for day" yields
         * UNKNOWN, with no exception raised.
         */
        fun create(value: String): ValidityType =
            when (value) {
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
