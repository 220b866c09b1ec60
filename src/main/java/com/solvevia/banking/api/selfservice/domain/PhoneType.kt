/*
 * Whether a phone number is private, business or other, with lowercase values.
 */
package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

enum class PhoneType(val value: String) : Serializable {
    PRIVATE("private"),
    BUSINESS("business"),
    OTHER("other")
}
