package com.solvevia.banking.api.broker.internal.shared.model.response

import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import org.threeten.bp.LocalDate

/**
 * The validity of an order as the broker endpoints send it; the date is an ISO date.
 */
data class ValidityResponse(
    val validityType: String,
    val expiryDate: String? = null
) {
    fun toValidity() = Validity(ValidityType.create(validityType), expiryDate?.let { LocalDate.parse(it) })

    companion object {
        fun fromValidity(validity: Validity) = ValidityResponse(validity.validityType.value, validity.expiryDate?.toString())
    }
}
