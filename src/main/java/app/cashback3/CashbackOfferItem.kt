/*
 * Holds a cashback offer ready for display, filled by toCashbackOfferItem, which turns missing
 * texts into empty strings and formats the discount as Text.
 */
package app.cashback3

import app.text3.Text
import compose.Keep
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * Dates, remaining days and activation time stay nullable, so a null shows that the source offer
 * had no value.
 */
@Keep
data class CashbackOfferItem(
    val id: String,
    val isNew: Boolean,
    val showEshopButton: Boolean,
    val merchantName: String,
    val discountValue: Text,
    val shortDescription: String,
    val fullDescription: String,
    val rules: String,
    val detailImageUrl: String,
    val mainImageUrl: String,
    val brandName: String,
    val conditions: String,
    val specialConditions: String,
    val dateFrom: LocalDate?,
    val dateTo: LocalDate?,
    val remainingDays: Int?,
    val activatedAt: ZonedDateTime?,
)
