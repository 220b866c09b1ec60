/*
 * A serializable card record that combines identity, masked number, network, engraving lines,
 * dates, status, holder, product and reference account. Every property is open, so subclasses can
 * override any of them.
 */
package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.ZonedDateTime as n_2
import java.io.Serializable

/**
 * The activation, expiry and blocked timestamps are threetenbp ZonedDateTime values, imported
 * under the alias n_2.
 */
open class Card(
    open val id: Identifier,
    open val cardType: CardType,
    open val maskedPan: String,
    open val network: CardNetwork,
    open val engravedLine1: String?,
    open val engravedLine2: String?,
    open val activationDate: n_2?,
    open val expiryDate: n_2,
    open val blockedSince: n_2?,
    open val status: CardStatus,
    open val holder: Holder,
    open val product: Product,
    open val followUpCardId: String?,
    open val referenceAccount: ReferenceAccount,
    open val userCardRelationship: UserCardRelationship
) : Serializable
