package com.solvevia.banking.api.customer.model.phone

import java.io.Serializable

/**
 * One of the customer's phone numbers.
 * @property rank The order among numbers of the same kind; the lowest is the preferred one.
 * @property isSmsLegiNumber Whether MFA text messages go to this number.
 */
data class CustomerPhoneNumber(
    val phoneId: String,
    val phoneNumber: PhoneNumber,
    val phoneType: PhoneType,
    val identifiedPhoneMedium: IdentifiedPhoneMedium,
    val rank: Int,
    val isSmsLegiNumber: Boolean?
) : Serializable
