/*
 * Adds the balance and limit fields of a credit card to the shared card fields. toCreditCard
 * merges both sets into one CreditCard model, using the helpers of CardResponse for the shared
 * parts.
 */
package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.BillingDetails
import com.solvevia.banking.api.card.model.CreditCard
import com.solvevia.banking.api.core.model.common.Identifier

/**
 * A credit card's attributes: its balance and limits besides the common card fields.
 */
internal class CreditCardResponse(
    val balance: BalanceResponse,
    val limit: BalanceResponse,
    val availableLimit: BalanceResponse,
    val authorizedAmount: BalanceResponse?,
    val serviceCardNumber: String?,
    val billingDetails: BillingDetails?
) : CardResponse() {

    /**
     * balance, limit and availableLimit are always converted, while authorizedAmount is converted
     * only when present. Missing engraved lines become empty strings, and optional dates stay
     * null. A product must have been sent, because product!! throws otherwise.
     */
    fun toCreditCard(id: String, relationships: RelationshipsData?) = CreditCard(
        balance = balance.toBalance(),
        limit = limit.toBalance(),
        availableLimit = availableLimit.toBalance(),
        authorizedAmount = authorizedAmount?.toBalance(),
        serviceCardNumber = serviceCardNumber,
        billingDetails = billingDetails,
        id = Identifier(id),
        cardType = type(),
        maskedPan = maskedPan,
        network = network(),
        engravedLine1 = engravedLine1.orEmpty(),
        engravedLine2 = engravedLine2.orEmpty(),
        activationDate = activationDate?.toDate(),
        expiryDate = expiryDate.toDate(),
        blockedSince = blockedSince?.toDate(),
        status = cardStatus(),
        holder = holder(),
        product = product!!,
        followUpCardId = followUpCardId,
        referenceAccount = referenceAccount(),
        userCardRelationship = relationship()
    )
}
