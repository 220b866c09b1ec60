/*
 * Wraps a list of address records, each converted separately via toShippingAddress.
 */
package com.solvevia.banking.api.selfservice.internal.model

internal data class ShippingAddressResponse(
        val addresses: List<ShippingAddressData>
)
