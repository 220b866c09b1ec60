/*
 * Adds the limit and creation date of a debit card to the shared card fields. toDebitCard builds
 * the DebitCard model from both sets.
 */
package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.DebitCard
import com.solvevia.banking.api.card.model.Limit
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate

/**
 * A debit card's attributes: its spending limit and creation date besides the common card fields.
 */
internal class DebitCardResponse(
    val limit: Limit?,
    val creationDate: String?
) : CardResponse() {

    /**
     * Unlike the credit card, the engraved lines are passed on as they are, null included.
     * creationDate is parsed as an ISO date such as "2024-01-31" only when present. A product is
     * required here as well.
     */
    fun toDebitCard(id: String, relationships: RelationshipsData?) = DebitCard(
        limit = limit,
        creationDate = creationDate?.let { LocalDate.parse(it) },
        id = Identifier(id),
        cardType = type(),
        maskedPan = maskedPan,
        network = network(),
        engravedLine1 = engravedLine1,
        engravedLine2 = engravedLine2,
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
