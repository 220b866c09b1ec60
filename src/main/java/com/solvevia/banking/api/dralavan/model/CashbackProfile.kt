package com.solvevia.banking.api.dralavan.model

import java.io.Serializable
import java.math.BigDecimal
import java.time.ZonedDateTime

/**
 * The customer's cashback standing: registration, new offers and the cashback earned so far.
 */
data class CashbackProfile(
    val newOfferCount: Int,
    val registration: CashbackRegistration,
    val cashbackTotal: CashbackAmount?
) : Serializable

data class CashbackRegistration(
    val status: CashbackStatus,
    val registeredAt: ZonedDateTime?
) : Serializable

/** An amount in euros of the cashback service; null where the service has none yet. */
data class CashbackAmount(val value: BigDecimal?) : Serializable
