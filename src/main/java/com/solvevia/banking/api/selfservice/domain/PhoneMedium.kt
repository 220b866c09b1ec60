/*
 * Whether a phone number is mobile or landline, with lowercase values.
 */
package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

enum class PhoneMedium(val value: String) : Serializable {
    MOBILE("mobile"),
    LANDLINE("landline")
}
