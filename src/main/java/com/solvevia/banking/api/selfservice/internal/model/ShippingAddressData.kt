package com.solvevia.banking.api.selfservice.internal.model

import n8.k_2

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
     * Only street, city and countryCode are required; other address fields stay null unless set
     * and pass through unchanged.
     */
    fun toShippingAddress() = k_2(
            k_2.b_2.y.a(originator),
            k_2.a_2.y.a(addressType),
            street,
            additionalSecondLine,
            additionalThirdLine,
            city,
            postCode,
            countryCode
    )
}
