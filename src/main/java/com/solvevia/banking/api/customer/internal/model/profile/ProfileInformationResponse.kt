/*
 * Turns the profile information resource into the domain ProfileInformation. The name fields are
 * copied as they are. The phone, address and email lists are mapped entry by entry from the flat
 * row classes below, and each type string goes through its enum's forValue converter. A list the
 * server leaves out becomes an empty list, so the domain model never holds a null list.
 */
package com.solvevia.banking.api.customer.internal.model.profile

import com.solvevia.banking.api.customer.model.address.Address
import com.solvevia.banking.api.customer.model.address.AddressType
import com.solvevia.banking.api.customer.model.address.PostalAddress
import com.solvevia.banking.api.customer.model.email.CustomerEmail
import com.solvevia.banking.api.customer.model.email.EmailType
import com.solvevia.banking.api.customer.model.personalinformation.MaritalState
import com.solvevia.banking.api.customer.model.phone.CustomerPhoneNumber
import com.solvevia.banking.api.customer.model.phone.IdentifiedPhoneMedium
import com.solvevia.banking.api.customer.model.phone.PhoneNumber
import com.solvevia.banking.api.customer.model.phone.PhoneType
import com.solvevia.banking.api.customer.model.profile.ProfileInformation

/**
 * The attributes of the profile information resource; the enums travel as their type strings.
 */
internal data class ProfileInformationResponse(
    val title: String?,
    val firstName: String,
    val lastName: String,
    val maritalStatus: String?,
    val phoneNumbers: List<PhoneNumberData>?,
    val addresses: List<PostalAddressData>?,
    val emails: List<EmailData>?
) {
    /**
     * Each list keeps the server's order; rank is copied but not used for sorting. maritalStatus
     * is handed to forValue even when it is null.
     */
    fun toProfileInformation(): ProfileInformation = ProfileInformation(
        title = title,
        firstName = firstName,
        lastName = lastName,
        maritalStatus = MaritalState.forValue(maritalStatus),
        phoneNumbers = phoneNumbers.orEmpty().map {
            // The five flat number fields become the PhoneNumber parts, and the rest becomes the
            // metadata of CustomerPhoneNumber. isSmsLegiNumber stays null when it is absent.
            CustomerPhoneNumber(
                it.phoneId,
                PhoneNumber(it.countryCode, it.areaCode, it.callNumber, it.extension, it.country),
                PhoneType.forValue(it.phoneType),
                IdentifiedPhoneMedium.forValue(it.identifiedPhoneMedium),
                it.rank,
                it.isSmsLegiNumber
            )
        },
        addresses = addresses.orEmpty().map {
            // The five address lines are grouped into an Address, which is built even when every
            // line is null.
            PostalAddress(
                AddressType.forValue(it.addressType),
                it.rank,
                Address(it.streetName, it.houseNumber, it.postalCode, it.city, it.country)
            )
        },
        emails = emails.orEmpty().map { CustomerEmail(it.emailId, it.emailAddress, EmailType.forValue(it.emailType)) }
    )
}

/**
 * One phone entry of the response; only extension, country, phoneType and isSmsLegiNumber may be
 * missing.
 */
internal data class PhoneNumberData(
    val phoneId: String,
    val countryCode: String,
    val areaCode: String,
    val callNumber: String,
    val extension: String?,
    val country: String?,
    val phoneType: String?,
    val identifiedPhoneMedium: String,
    val rank: Int,
    val isSmsLegiNumber: Boolean?
)

/**
 * One address entry; rank is required, while the type and every address line may be missing.
 */
internal data class PostalAddressData(
    val addressType: String?,
    val rank: Int,
    val streetName: String?,
    val houseNumber: String?,
    val postalCode: String?,
    val city: String?,
    val country: String?
)

/**
 * One email entry; the id and address are required, and the type may be missing.
 */
internal data class EmailData(
    val emailId: String,
    val emailAddress: String,
    val emailType: String?
)
