package com.solvevia.banking.api.broker.model.shared

import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * How long an order stays valid.
 * @property expiryDate Set for validity types bound to a date.
 */
data class Validity(
    val validityType: ValidityType,
    val expiryDate: LocalDate?
) : Serializable
