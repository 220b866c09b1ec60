/*
 * Converts order-status strings to enum constants: each constant stores its hyphenated string in
 * value, and create maps an incoming string back to its constant, with UNKNOWN covering anything
 * unrecognised.
 */
package com.solvevia.banking.api.broker.model.legacybroker

import java.io.Serializable

enum class OrderStatus(val value: String) : Serializable {
    VALIDATED("validated"),
    WAITING_FOR_MFA("waiting-for-mfa"),
    UNAUTHORIZED("unauthorized"),
    PENDING("pending"),
    REJECTED("rejected"),
    CONFIRMED("confirmed"),
    BASIC_ORDER("basic-order"),
    CHANGE("change"),
    IN_PROGRESS("in-progress"),
    CANCELED("canceled"),

    BOOKED("booked"),
    EXECUTED("executed"),
    PARTIAL_EXECUTION("partial-execution"),
    DELETED("deleted"),
    ORDER_AUTHORIZED("order-authorized"),

    UNKNOWN("unknown");

    companion object {
        /**
         * Each branch compares against a constant's own value, so a new constant also needs a
         * branch here, or its string will come back as UNKNOWN. Matching is exact, so "Booked"
         * gives UNKNOWN.
         */
        fun create(value: String) = when (value) {
            VALIDATED.value -> VALIDATED
            WAITING_FOR_MFA.value -> WAITING_FOR_MFA
            UNAUTHORIZED.value -> UNAUTHORIZED
            PENDING.value -> PENDING
            REJECTED.value -> REJECTED
            CONFIRMED.value -> CONFIRMED
            BASIC_ORDER.value -> BASIC_ORDER
            CHANGE.value -> CHANGE
            IN_PROGRESS.value -> IN_PROGRESS
            CANCELED.value -> CANCELED
            BOOKED.value -> BOOKED
            EXECUTED.value -> EXECUTED
            PARTIAL_EXECUTION.value -> PARTIAL_EXECUTION
            DELETED.value -> DELETED
            ORDER_AUTHORIZED.value -> ORDER_AUTHORIZED
            else -> UNKNOWN
        }
    }
}
