package com.solvevia.banking.api.selfservice.internal.model

/**
 * Only previousPhoneNumberId may be null; every other field must be supplied.
 */
internal data class PhoneManagementAttributes(
    val phoneNumber: String,
    val phoneType: String,
    val medium: String,
    val previousPhoneNumberId: String?,
    val actionType: String
)
