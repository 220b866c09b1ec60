package com.solvevia.banking.api.selfservice.model

import java.io.Serializable

/**
 * Object containing a mailing address.
 *
 * @property street The mailing address street.
 * @property additionalSecondLine Optional, additional field for the mailing address.
 * @property additionalThirdLine Optional, additional field for the mailing address.
 * @property city The mailing address city.
 * @property state Optional, mailing address state info.
 * @property postCode Optional, mailing address postal code.
 * @property countryCode The mailing address country code.
 */
data class MailingAddress(
    val street: String,
    val additionalSecondLine: String?,
    val additionalThirdLine: String?,
    val city: String,
    val state: String?,
    val postCode: String?,
    val countryCode: String
) : Serializable
