package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * Describes the current state of a control
 * for a credit card or a category.
 */
enum class CategoryControl(val value: String) : Serializable {

    /**
     * Describes the abbreviation for all.
     */
    ALL("all"),

    /**
     * Describes the abbreviation for ATM withdrawal.
     */
    ATM_WITHDRAWAL("atm-withdraw"),

    /**
     * Describes the abbreviation for auto pay.
     */
    AUTO_PAY("auto-pay"),

    /**
     * Describes the abbreviation for contactless.
     */
    CONTACTLESS("contactless"),

    /**
     * Describes the abbreviation for online shopping.
     */
    ONLINE_SHOPPING("online-shopping"),

    /**
     * Describes the abbreviation for retail store.
     */
    RETAIL_STORE("retail-store"),

    /**
     * Describes a not yet implemented category control.
     */
    UNKNOWN("unknown");

    companion object {
        @Suppress("ComplexMethod")
        internal fun forValue(type: String): CategoryControl {
            // Compares against the string value, not the constant name, exactly and
            // case-sensitively. Unmatched input, including an empty string, falls back to UNKNOWN.
            // A newly added constant needs its own branch here, or its value will still parse as
            // UNKNOWN.
            return when {
                type == ALL.value -> ALL
                type == ATM_WITHDRAWAL.value -> ATM_WITHDRAWAL
                type == AUTO_PAY.value -> AUTO_PAY
                type == CONTACTLESS.value -> CONTACTLESS
                type == ONLINE_SHOPPING.value -> ONLINE_SHOPPING
                type == RETAIL_STORE.value -> RETAIL_STORE
                else -> UNKNOWN
            }
        }
    }
}
