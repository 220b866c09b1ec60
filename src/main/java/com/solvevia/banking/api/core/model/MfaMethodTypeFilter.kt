package com.solvevia.banking.api.core.model

/**
 * The kinds of MFA method a method list can be narrowed to.
 * @property value The value of the filter parameter.
 */
enum class MfaMethodTypeFilter(val value: String) {
    SEAL_ONE("seal_one"),
    SMS("sms")
}
