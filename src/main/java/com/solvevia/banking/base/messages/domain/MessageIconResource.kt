/*
 * Maps icon names found in message data to drawable resources, with a flag for icons drawn without
 * a border; lookups go through the companion's case-insensitive finder.
 */
package com.solvevia.banking.base.messages.domain

import androidx.annotation.DrawableRes
import resources.ProductIconResources

/**
 * borderless defaults to false, so only the entries that pass true, BIKE and FONDS, carry it.
 */
enum class MessageIconResource(val value: String, @DrawableRes val resource: Int, val borderless: Boolean = false) {
    XPAY("Xpay", ProductIconResources.xpay),
    SECURITY("Security", ProductIconResources.security),
    WALLET("Wallet", ProductIconResources.wallet),
    SIGNATURE("Signature", ProductIconResources.signature),
    ANNOUNCEMENT("Announcement", ProductIconResources.announcement),
    CARD_WARNING("Card warning", ProductIconResources.cardWarning),
    COUNTRY_SETTINGS("Country settings", ProductIconResources.countrySettings),
    CUSTOMIZE("Customize", ProductIconResources.customize),
    NEW_FEATURE("New feature", ProductIconResources.newFeature),
    FEEDBACK("Feedback", ProductIconResources.feedback),
    SAVINGS("Savings", ProductIconResources.savings),
    EDUCATION("Education", ProductIconResources.education),
    ONLINE_PAYMENT("Online payment", ProductIconResources.onlinePayment),
    MONEY_HAND("Money hand", ProductIconResources.moneyHand),
    BIKE("brokerImageBikeVertical", ProductIconResources.bike, true),
    FONDS("brokerFondsImFokusVertical", ProductIconResources.fonds, true);

    companion object {
        /**
         * Compares ignoring case, so "xpay" gives XPAY; a null or unknown value gives null rather
         * than a default.
         */
        fun fromValue(value: String?): MessageIconResource? {
            return values().find { it.value.equals(value, true) }
        }
    }
}
