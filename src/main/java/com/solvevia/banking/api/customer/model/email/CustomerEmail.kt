package com.solvevia.banking.api.customer.model.email

import java.io.Serializable

/**
 * One of the customer's email addresses.
 */
data class CustomerEmail(
    val emailId: String,
    val emailAddress: String,
    val emailType: EmailType
) : Serializable
