/*
 * Converts an internal card record, whose fields are mostly raw strings, into the public card
 * model with an id supplied by the caller. Dates go through DateParser, network and state go
 * through their create factories, and owner, product and the balances use their own converters.
 */
package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.CardNetwork
import com.solvevia.banking.api.card.model.CardState
import com.solvevia.banking.shared.util.date.DateParser

internal data class Card(
    val maskedPan: String,
    val network: String,
    val engravedLine1: String,
    val engravedLine2: String,
    val activationDate: String,
    val expiryDate: String?,
    val blockedSince: String?,
    val balance: Balance,
    val state: String,
    val owner: Owner,
    val product: Product,
    val availableLimit: Balance,
    val limit: Balance
) {
    fun toCard(id: String) =
        com.solvevia.banking.api.card.model.Card(
            id = id,
            maskedPan = maskedPan,
            network = CardNetwork.create(network),
            engravedLine1 = engravedLine1,
            engravedLine2 = engravedLine2,
            activationDate = DateParser.parse(activationDate),
            expiryDate = expiryDate.takeIf { !it.isNullOrEmpty() }?.let { DateParser.parse(it) },
            blockedSince = blockedSince.takeIf { !it.isNullOrEmpty() }?.let { DateParser.parse(it) },
            balance = balance.toBalance(),
            state = CardState.create(state),
            owner = owner.toOwner(),
            product = product.toProduct(),
            availableLimit = availableLimit.toBalance(false),
            limit = limit.toBalance(false)
        )
}
