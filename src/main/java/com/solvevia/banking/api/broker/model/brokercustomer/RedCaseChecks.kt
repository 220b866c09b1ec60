package com.solvevia.banking.api.broker.model.brokercustomer

import java.io.Serializable

/**
 * What the broker checks before a customer may open a brokerage account: a connection to the US,
 * and whether the country of residence is one the broker serves.
 */
data class RedCaseChecks(
    val hasUsConnection: Boolean,
    val residencyEligible: Boolean
) : Serializable
