package com.solvevia.banking.api.account.model

import java.io.Serializable

/**
 * The interest rates of one type and method.
 */
data class Interest(
    val type: InterestType,
    val method: InterestMethod,
    val details: List<InterestDetails>?
) : Serializable
