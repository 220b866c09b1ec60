/*
 * Lists cashback offer classes by their string values and parses strings into them.
 */
package com.solvevia.banking.api.dralavan.model

import java.io.Serializable

enum class CashbackOfferClass(val value: String) : Serializable {
    CASHBACK_SIMPLE("cashback-simple"),
    CASHBACK_AFFILIATE("cashback-affiliate"),
    CASHBACK_CUMULATIVE("cashback-cumulative"),
    GIFT("gift"),
    GIFT_AFFILIATE("gift-affiliate"),
    VOUCHER_DISCOUNT("voucher-discount"),
    VOUCHER_DISCOUNT_AFFILIATE("voucher-discount-affiliate"),
    VOUCHER_GIFT("voucher-gift"),
    VOUCHER_GIFT_AFFILIATE("voucher-gift-affiliate"),
    UNKNOWN("unknown");

    companion object {
        /**
         * A null input stays null, so callers can tell a missing value from an unrecognised one.
         * Any other unmatched string, such as "gift-x", returns UNKNOWN.
         */
        fun fromValue(value: String?): CashbackOfferClass? {
            return when (value) {
                null -> null
                else -> entries.firstOrNull { it.value == value } ?: UNKNOWN
            }
        }
    }
}
