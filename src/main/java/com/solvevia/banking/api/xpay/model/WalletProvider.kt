/*
 * Pairs each wallet provider with a readable name and a token requestor Id, so a provider can be
 * resolved from an incoming requestor id string.
 */
package com.solvevia.banking.api.xpay.model

import com.solvevia.banking.api.core.model.common.Id

enum class WalletProvider(val providerName: String, val tokenRequestorId: Id) {

    GOOGLE_PAY("google-pay", Id("40010075001")),
    CLICK_TO_PAY("click-to-pay", Id("40010075338")),
    UNKNOWN("unknown", Id("unknown"));

    companion object {

        /**
         * Compares against each Id's value, and no match gives UNKNOWN.
         */
        fun forRequestorId(requestorId: String): WalletProvider =
            WalletProvider.values().find {
                it.tokenRequestorId.value == requestorId
            } ?: UNKNOWN
    }
}
