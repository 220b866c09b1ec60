/*
 * Models a debit card as a data class that passes every shared card field up to the Card base
 * constructor and adds its own nullable spending limit and creation date.
 */
package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime as n_2

/**
 * As a data class, its equals, hashCode, toString and copy cover all seventeen constructor
 * properties, including limit and creationDate, which the Card base never receives.
 */
data class DebitCard(
        val limit: Limit?,
        val creationDate: LocalDate?,
        override val id: Identifier,
        override val cardType: CardType,
        override val maskedPan: String,
        override val network: CardNetwork,
        override val engravedLine1: String?,
        override val engravedLine2: String?,
        override val activationDate: n_2?,
        override val expiryDate: n_2,
        override val blockedSince: n_2?,
        override val status: CardStatus,
        override val holder: Holder,
        override val product: Product,
        override val followUpCardId: String?,
        override val referenceAccount: ReferenceAccount,
        override val userCardRelationship: UserCardRelationship,
) : Card(
        id = id,
        cardType = cardType,
        maskedPan = maskedPan,
        network = network,
        engravedLine1 = engravedLine1,
        engravedLine2 = engravedLine2,
        activationDate = activationDate,
        expiryDate = expiryDate,
        blockedSince = blockedSince,
        status = status,
        holder = holder,
        product = product,
        followUpCardId = followUpCardId,
        referenceAccount = referenceAccount,
        userCardRelationship = userCardRelationship
)
