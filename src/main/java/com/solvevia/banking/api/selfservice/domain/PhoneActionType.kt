/*
 * Kinds of phone number change, each with a lowercase string value.
 */
package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

enum class PhoneActionType(val value: String) : Serializable {
    CHANGE("change")
}
