package com.solvevia.banking.api.customer.model.profile

import com.solvevia.banking.api.customer.model.address.PostalAddress
import com.solvevia.banking.api.customer.model.email.CustomerEmail
import com.solvevia.banking.api.customer.model.personalinformation.MaritalState
import com.solvevia.banking.api.customer.model.phone.CustomerPhoneNumber
import java.io.Serializable

/**
 * The customer's personal data with all their addresses, phone numbers and email addresses.
 * @property title An academic title, such as "Dr.".
 */
data class ProfileInformation(
    val title: String?,
    val firstName: String,
    val lastName: String,
    val maritalStatus: MaritalState?,
    val phoneNumbers: List<CustomerPhoneNumber>,
    val addresses: List<PostalAddress>,
    val emails: List<CustomerEmail>
) : Serializable
