/*
 * Holds one address record whose second and third lines and post code are optional, and turns it
 * into the domain ShippingAddress.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.selfservice.domain.ShippingAddress

internal data class ShippingAddressData(
        val originator: String?,
        val addressType: String?,
        val street: String,
        val additionalSecondLine: String? = null,
        val additionalThirdLine: String? = null,
        val city: String,
        val postCode: String? = null,
        val countryCode: String
) {

    /**
     * Arguments are passed by position, so their order must match ShippingAddress's parameters;
     * swapping same-typed String fields would still compile.
     */
    fun toShippingAddress() = ShippingAddress(
            originator,
            addressType,
            street,
            additionalSecondLine,
            additionalThirdLine,
            city,
            postCode,
            countryCode
    )
}
