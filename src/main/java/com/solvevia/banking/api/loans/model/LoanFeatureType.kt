package com.solvevia.banking.api.loans.model

import java.io.Serializable

/**
 * Different features this or another extension of SDK for loan feature may support.
 */
enum class LoanFeatureType(@get:JvmName("getValue") val value: String?) : Serializable {

    /**
     * Amortization Schedule.
     */
    AMORTIZATION_SCHEDULE("amortization-schedule"),

    /**
     * Billing Account update.
     */
    BILLING_ACCOUNT_UPDATE("billing-account-update"),

    /**
     * Extra Housing Loan related portal.
     */
    HOUSING_LOAN_PORTAL("housing-loan-portal"),

    /**
     * Remaining debt.
     */
    REMAINING_DEBT("remaining-debt"),

    /**
     * Update of the day of execution.
     */
    DAY_OF_EXECUTION_UPDATE("day-of-execution-update"),

    /**
     * If there is any new feature type, which has not been mapped yet then this value is returned by SDK.
     */
    UNKNOWN("unknown");

    companion object {
        /**
         * Compares against the exact wire string, case-sensitive. Null or any unmapped value falls
         * back to UNKNOWN instead of throwing, so a newly added server feature type still parses.
         */
        internal fun forValue(value: String?): LoanFeatureType {
            return entries
                .firstOrNull { it.value == value }
                ?: UNKNOWN
        }
    }
}
