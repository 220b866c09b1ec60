package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.selfservice.domain.TaxManagementAttributes

/**
 * Only previousPhoneNumberId and taxData may be null; every other field must be supplied.
 */
internal data class PhoneManagementAttributes(
    val phoneNumber: String,
    val phoneType: String,
    val medium: String,
    val previousPhoneNumberId: String?,
    val taxData: List<TaxManagementAttributes>?,
    val actionType: String
)
