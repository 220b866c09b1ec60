/*
 * A name, a country code, and the wallet client's account, app and device ids.
 */
package com.solvevia.banking.api.xpay.internal.model

internal data class OpaquePaymentCardAttributes(
    val name: String,
    val countryCode: String,
    val clientWalletAccountId: String,
    val clientAppId: String,
    val clientDeviceId: String
)
