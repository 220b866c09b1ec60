package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * Defines possible reasons.
 *
 * @property value the String value of a reason
 */
enum class Reason(val value: String?) : Serializable {
    FRAUD("fraud"),
    FRAUD_SUSPICION("fraud-suspicion"),
    LOST("lost"),
    STOLEN("stolen"),
    LOST_IN_POSTAL_SERVICE("lost-in-postal-service"),
    RETURNED_BY_POSTAL_SERVICE("returned-by-postal-service"),
    CANCELLATION("cancellation"),
    CANCELLATION_OF_PRODUCT_BY_DKB("cancellation-of-product-by-dkb"),
    CANCELLATION_OF_PRODUCT_BY_CUSTOMER("cancellation-of-product-by-customer"),
    CUSTOMER_DECREASED("customer-deceased"),
    REMINDER("reminder"),
    SOLVENCY("solvency"),
    /**
     * The string "unknown" reaches this entry through the else branch.
     */
    UNKNOWN("unknown");

    /**
     * Parse server values with create, not valueOf: valueOf expects the constant names, not the
     * hyphenated strings.
     */
    companion object {
        /**
         * Creates a [Reason] from a String value if possible, else returns [UNKNOWN]
         *
         * @param value String value to be parsed as a [Reason]
         * @return corresponding [Reason] to [value], [UNKNOWN] if not successful
         */
        fun create(value: String?) =
            when (value) {
                // A null value matches no entry and falls to UNKNOWN. A new constant needs its own
                // branch here, or it will also parse as UNKNOWN.
                FRAUD.value -> FRAUD
                FRAUD_SUSPICION.value -> FRAUD_SUSPICION
                LOST.value -> LOST
                STOLEN.value -> STOLEN
                LOST_IN_POSTAL_SERVICE.value -> LOST_IN_POSTAL_SERVICE
                RETURNED_BY_POSTAL_SERVICE.value -> RETURNED_BY_POSTAL_SERVICE
                CANCELLATION.value -> CANCELLATION
                CANCELLATION_OF_PRODUCT_BY_DKB.value -> CANCELLATION_OF_PRODUCT_BY_DKB
                CANCELLATION_OF_PRODUCT_BY_CUSTOMER.value -> CANCELLATION_OF_PRODUCT_BY_CUSTOMER
                CUSTOMER_DECREASED.value -> CUSTOMER_DECREASED
                REMINDER.value -> REMINDER
                SOLVENCY.value -> SOLVENCY
                else -> UNKNOWN
            }
    }
}
