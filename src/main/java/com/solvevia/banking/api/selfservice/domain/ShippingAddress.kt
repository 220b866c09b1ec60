package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

/**
 * An address that a card can be sent to.
 * @property originator Who gave the address, as the server names it.
 * @property addressType The kind of address, as the server names it.
 * @property countryCode The ISO country code.
 */
data class ShippingAddress(
    val originator: String?,
    val addressType: String?,
    val street: String,
    val additionalSecondLine: String?,
    val additionalThirdLine: String?,
    val city: String,
    val postCode: String?,
    val countryCode: String
) : Serializable
