package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.Amount

import java.io.Serializable

import org.threeten.bp.ZonedDateTime as n_2

/**
 * Model for representing a exchange rate.
 *
 */
public data class ExchangeRate(
    val rate: Amount,
    val timestamp: n_2
) : Serializable
