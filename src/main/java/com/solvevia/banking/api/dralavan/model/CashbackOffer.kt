package com.solvevia.banking.api.dralavan.model

import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * A cashback offer of a shop; activatedAt is set once the customer has activated it.
 */
data class CashbackOffer(
    val id: String,
    val offerClass: CashbackOfferClass?,
    val isNew: Boolean?,
    val merchantName: String,
    val brandName: String,
    val discount: Discount,
    val showEshopButton: Boolean?,
    val description: Description?,
    val images: Images?,
    val specialConditions: String?,
    val dateFrom: LocalDate?,
    val dateTo: LocalDate?,
    val remainingDays: Int?,
    val activatedAt: ZonedDateTime?
) : Serializable {

    /** What the offer gives back: a fixed amount or a percent, under its conditions. */
    data class Discount(
        val type: String?,
        val amount: BigDecimal?,
        val percent: BigDecimal?,
        val conditions: String?
    ) : Serializable

    data class Description(val short: String?, val full: String?, val rules: String?) : Serializable

    data class Images(val main: String?, val detail: String?) : Serializable
}
