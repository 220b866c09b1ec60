package com.solvevia.banking.api.customer.model.address

import java.io.Serializable

/**
 * One of the customer's addresses.
 * @property rank The order among addresses of the same type; the lowest is the main one.
 */
data class PostalAddress(
    val addressType: AddressType,
    val rank: Int,
    val address: Address?
) : Serializable

/**
 * The lines of an address.
 * @property country The ISO country code.
 */
data class Address(
    val streetName: String?,
    val houseNumber: String?,
    val postalCode: String?,
    val city: String?,
    val country: String?
) : Serializable
