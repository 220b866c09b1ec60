package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.ValidityType
import java.io.Serializable

/**
 * The validity types that a market allows for one limit type.
 */
data class OrderTypeToValidity(
    val limitType: LimitType,
    val validityTypes: List<ValidityType>
) : Serializable
