package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Balance
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.ZonedDateTime as n_2

/**
 * Represents complete information about the Credit Card.
 * @param balance financial balance of the card.
 * @param limit total financial limit set on the card.
 * @param availableLimit amount that is currently available on the card.
 * @param authorizedAmount authorized amount of the card, if any.
 * @param serviceCardNumber number of the service card associated with the card, if any.
 * @param billingDetails billing details of the card, if any.
 */
data class CreditCard(
    val balance: Balance,
    val limit: Balance,
    val availableLimit: Balance,
    val authorizedAmount: Balance?,
    val serviceCardNumber: String?,
    val billingDetails: BillingDetails?,
    override val id: Identifier,
    override val cardType: CardType,
    override val maskedPan: String,
    override val network: CardNetwork,
    override val engravedLine1: String,
    override val engravedLine2: String,
    override val activationDate: n_2?,
    override val expiryDate: n_2,
    override val blockedSince: n_2?,
    override val status: CardStatus,
    override val holder: Holder,
    override val product: Product,
    override val followUpCardId: String?,
    override val referenceAccount: ReferenceAccount,
    override val userCardRelationship: UserCardRelationship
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
