/*
 * Holds the wire shapes of the cashback service and maps each response to its domain model:
 * offers, profile, history, link visits and activations. Request classes are sent as they are.
 * Each response class has one mapping method that parses its date strings with java.time and fills
 * in defaults for missing counts, totals and links. Discount, description, image and amount
 * objects are domain classes used directly, so they need no mapping.
 */
package com.solvevia.banking.api.dralavan.internal.model

import com.solvevia.banking.api.dralavan.model.CashbackAmount
import com.solvevia.banking.api.dralavan.model.CashbackHistory
import com.solvevia.banking.api.dralavan.model.CashbackHistoryItem
import com.solvevia.banking.api.dralavan.model.CashbackLinkVisit
import com.solvevia.banking.api.dralavan.model.CashbackOffer
import com.solvevia.banking.api.dralavan.model.CashbackOfferActivation
import com.solvevia.banking.api.dralavan.model.CashbackOfferClass
import com.solvevia.banking.api.dralavan.model.CashbackProfile
import com.solvevia.banking.api.dralavan.model.CashbackRegistration
import com.solvevia.banking.api.dralavan.model.CashbackStatus
import java.time.LocalDate
import java.time.ZonedDateTime

// The attributes the cashback service sends and takes; dates travel as ISO-8601 strings.

data class OfferResponse(
    val offerClass: String?,
    val isNew: Boolean?,
    val merchantName: String,
    val brandName: String,
    val discount: CashbackOffer.Discount,
    val showEshopButton: Boolean?,
    val description: CashbackOffer.Description?,
    val images: CashbackOffer.Images?,
    val specialConditions: String?,
    val dateFrom: String?,
    val dateTo: String?,
    val remainingDays: Int?,
    val activatedAt: String?
) {
    /**
     * The id comes from the resource, not from the attributes. dateFrom and dateTo must be plain
     * dates such as "2024-05-01". activatedAt needs an offset or zone, such as
     * "2024-05-01T10:00:00+02:00". Any malformed value makes parse throw.
     */
    fun toCashbackOffer(id: String) = CashbackOffer(
        id = id,
        offerClass = CashbackOfferClass.fromValue(offerClass),
        isNew = isNew,
        merchantName = merchantName,
        brandName = brandName,
        discount = discount,
        showEshopButton = showEshopButton,
        description = description,
        images = images,
        specialConditions = specialConditions,
        dateFrom = dateFrom?.let(LocalDate::parse),
        dateTo = dateTo?.let(LocalDate::parse),
        remainingDays = remainingDays,
        activatedAt = activatedAt?.let(ZonedDateTime::parse)
    )
}

/**
 * The customer's cashback profile as the service sends it.
 */
data class CashbackProfileResponse(
    val newOfferCount: Int?,
    val registrationStatus: String,
    val registeredAt: String?,
    val cashbackTotal: CashbackAmount?
) {
    /**
     * A missing newOfferCount becomes 0. registrationStatus is always passed to
     * CashbackStatus.fromValue, while registeredAt stays null when absent.
     */
    fun toCashbackProfile() = CashbackProfile(
        newOfferCount = newOfferCount ?: 0,
        registration = CashbackRegistration(CashbackStatus.fromValue(registrationStatus), registeredAt?.let(ZonedDateTime::parse)),
        cashbackTotal = cashbackTotal
    )
}

/**
 * The used offers, split into paid and unpaid, with their totals as the service sends them.
 */
data class CashbackHistoryResponse(
    val paidUsedOffers: List<HistoryItemResponse>?,
    val unpaidUsedOffers: List<HistoryItemResponse>?,
    val paidTotal: CashbackAmount?,
    val toPayTotal: CashbackAmount?
) {
    /**
     * One used offer as sent; usedAt is an ISO zoned date-time string.
     */
    data class HistoryItemResponse(
        val brandName: String,
        val usedAt: String?,
        val imageMain: String?,
        val amount: CashbackAmount?,
        val historyAmounts: CashbackHistoryItem.HistoryAmounts?
    ) {
        /**
         * Only usedAt is converted, and only when it is present; the other fields pass through.
         */
        fun toCashbackHistoryItem() =
            CashbackHistoryItem(brandName, usedAt?.let(ZonedDateTime::parse), imageMain, amount, historyAmounts)
    }

    /**
     * Missing lists become empty lists. A missing total becomes a CashbackAmount holding null, so
     * callers always get a total object even when there is no data.
     */
    fun toCashbackHistory() = CashbackHistory(
        paidUsedOffers = paidUsedOffers.orEmpty().map { it.toCashbackHistoryItem() },
        unpaidUsedOffers = unpaidUsedOffers.orEmpty().map { it.toCashbackHistoryItem() },
        paidTotal = paidTotal ?: CashbackAmount(null),
        toPayTotal = toPayTotal ?: CashbackAmount(null)
    )
}

/**
 * Body of a link visit request: where the link was used and what was done with it.
 */
data class LinkVisitRequest(val source: String, val action: String)

data class LinkVisitResponse(val shopUrl: String?) {
    /**
     * A missing shopUrl becomes an empty string, so callers must test for emptiness, not null.
     */
    fun toLinkVisit() = CashbackLinkVisit(shopUrl.orEmpty())
}

/**
 * Body of an offer activation request; it carries only the source.
 */
data class OfferActivationRequest(val source: String)

data class OfferActivationResponse(val activatedAt: String?) {
    /**
     * activatedAt stays null when the service leaves it out.
     */
    fun toOfferActivation() = CashbackOfferActivation(activatedAt?.let(ZonedDateTime::parse))
}
