/*
 * Extension helpers on Card that map its type to a drawable and classify its state from status
 * category, status.final, followUpCardId, cardType and activationDate.
 */
package com.solvevia.banking.base.model

import app.banking.support.CardTypeLabels
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CardState
import com.solvevia.banking.api.card.model.CardType
import org.threeten.bp.LocalDate
import androidx.annotation.DrawableRes as DrawableResource

@DrawableResource
fun Card.getCardImageResource(fullSize: Boolean = true) = CardTypeLabels.labelFor(cardType, fullSize)

@DrawableResource
fun Card.getCardImageResourceOrDefault(fullSize: Boolean = true) = CardTypeLabels.labelOrDefault(cardType, fullSize)

fun Card.isActive(): Boolean {
    return status.category == CardState.ACTIVE
}

fun Card.isPermanentlyBlocked(): Boolean {
    // Both final-blocked checks need final == true and split only on whether followUpCardId is
    // null or empty, so they never both hold; a null final fails them and the temporary check.
    return status.category == CardState.BLOCKED && status.final == true && followUpCardId.isNullOrEmpty()
}

fun Card.isBlockedWithFollowCard(): Boolean {
    return status.category == CardState.BLOCKED && status.final == true && !followUpCardId.isNullOrEmpty()
}

fun Card.isTemporarilyBlockedByBCS(): Boolean {
    return status.category == CardState.BLOCKED && status.final == false
}

fun Card.isCreditCardOrdered(): Boolean {
    // The cutoff is today plus 10 days: an activation date 3 days ahead passes, one 12 days ahead
    // fails.
    return cardType == CardType.CREDIT_CARD && activationDate != null && status.category != CardState.BLOCKED && status.final != true && followUpCardId.isNullOrEmpty() && activationDate?.toLocalDate()?.isBefore(LocalDate.now().plusDays(RECENT_ACTIVATION_MAX_DAYS)) ?: false
}

fun Card.isDebitCardOrdered(): Boolean {
    return cardType == CardType.DEBIT_CARD && activationDate == null && status.category == CardState.INACTIVE && status.final != true && followUpCardId.isNullOrEmpty()
}

private const val RECENT_ACTIVATION_MAX_DAYS = 10L
