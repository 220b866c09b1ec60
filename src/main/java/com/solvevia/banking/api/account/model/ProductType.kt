/*
 * Converts external product strings into product types; the constants store no string, so
 * conversion only runs from string to enum.
 */
package com.solvevia.banking.api.account.model

import java.io.Serializable

/**
 * An enum mapping the external strings
 */
enum class ProductType : Serializable {
    AVALE_ACCOUNT,
    CHECKING_ACCOUNT_BUSINESS,
    CHECKING_ACCOUNT_PRIVATE,
    LOAN,
    SAVINGS_PRODUCT,
    UNKNOWN;

    companion object {

        fun create(value: kotlin.String): ProductType {
            // "savings-account" maps to SAVINGS_PRODUCT despite the differing name. Any unlisted
            // string gives UNKNOWN.
            return when (value) {
                "checking-account-private" -> CHECKING_ACCOUNT_PRIVATE
                "checking-account-business" -> CHECKING_ACCOUNT_BUSINESS
                "avale-account" -> AVALE_ACCOUNT
                "savings-account" -> SAVINGS_PRODUCT
                "loan" -> LOAN
                else -> UNKNOWN
            }
        }
    }
}
