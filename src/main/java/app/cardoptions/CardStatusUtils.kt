/*
 * Turns raw card control data into list items and orders them for display. toCardItem copies the
 * card fields and derives a single view state through resolveState, whose checks run in a fixed
 * priority. sortCards then ranks the items by that state, so both depend on the same CardViewState
 * values.
 */
package app.cardoptions

import app.banking.support.maskByProductType
import app.card.CardControlData
import app.card.control.CardSelectionItem.NormalItem
import app.card.control.CardViewState
import com.solvevia.banking.api.card.model.CategoryControl
import com.solvevia.banking.api.card.model.DebitCard
import com.solvevia.banking.api.card.model.UserCardRelationship
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isActive
import com.solvevia.banking.base.model.isBlockedWithFollowCard
import com.solvevia.banking.base.model.isCreditCardOrdered
import com.solvevia.banking.base.model.isDebitCardOrdered
import com.solvevia.banking.base.model.isPermanentlyBlocked
import com.solvevia.banking.base.model.isTemporarilyBlockedByBCS

// Owned cards first, then active, ordered and blocked cards, then by card type.
internal fun List<NormalItem>.sortCards() = sortedWith(
    compareByDescending<NormalItem> { it.userCardRelationship == UserCardRelationship.OWNER }
        .thenByDescending { isActive(it) }
        .thenByDescending { isOrdered(it) }
        .thenByDescending { isBlocked(it) }
        .thenBy { it.cardType }
)

internal fun List<CardControlData>.toCardItems() = map(CardControlData::toCardItem)

/**
 * For sorting, both temporary block states count as active, so such cards rank with active ones
 * ahead of ordered cards. UNKNOWN matches none of the three groups and sorts after blocked cards
 * of the same ownership.
 */
private fun isActive(cardItem: NormalItem) =
    cardItem.cardViewState == CardViewState.ACTIVE
        || cardItem.cardViewState == CardViewState.TEMPORARY_BLOCKED_BY_BCS
        || cardItem.cardViewState == CardViewState.TEMPORARY_BLOCKED_BY_USER

private fun isBlocked(cardItem: NormalItem) =
    cardItem.cardViewState == CardViewState.PERMANENT_BLOCKED
        || cardItem.cardViewState == CardViewState.BLOCKED_CARD_WITH_CARD_ORDER


private fun isOrdered(cardItem: NormalItem) =
    cardItem.cardViewState == CardViewState.ORDERED_TRANSFER_CARD


/**
 * The PAN is always masked as VISA, whatever the product. hasFollowUpCard is false for a null or
 * empty follow-up id, and creationDate is set only for DebitCard instances, null otherwise.
 */
internal fun CardControlData.toCardItem() = NormalItem(
    cardId = card.id,
    title = card.product.displayName,
    maskedPan = card.maskedPan.maskByProductType(productCardType = ProductCardType.VISA),
    cardType = card.cardType,
    userCardRelationship = card.userCardRelationship,
    referenceAccountIban = card.referenceAccount.iban?.value,
    hasFollowUpCard = (card.followUpCardId?.isNotEmpty() ?: false),
    cardViewState = resolveState(cardData = this),
    categoryControls = categoryControls,
    creationDate = (card as? DebitCard)?.creationDate
)

/**
 * First match wins, so the order is the priority: a blocked card with a follow card is never
 * reported as permanently blocked, and a card holding the ALL control shows as user-blocked even
 * if it is also blocked by BCS. The ordered checks come before active, and anything unmatched is
 * UNKNOWN.
 */
private fun resolveState(cardData: CardControlData) = when {
    cardData.card.isBlockedWithFollowCard() -> CardViewState.BLOCKED_CARD_WITH_CARD_ORDER
    cardData.card.isPermanentlyBlocked() -> CardViewState.PERMANENT_BLOCKED
    cardData.containSuperAllControl() -> CardViewState.TEMPORARY_BLOCKED_BY_USER
    cardData.card.isTemporarilyBlockedByBCS() -> CardViewState.TEMPORARY_BLOCKED_BY_BCS
    cardData.card.isDebitCardOrdered()
        || cardData.card.isCreditCardOrdered() -> CardViewState.ORDERED_TRANSFER_CARD

    cardData.card.isActive() -> CardViewState.ACTIVE
    else -> CardViewState.UNKNOWN
}

/**
 * True when any control is ALL; an empty control list gives false.
 */
internal fun CardControlData.containSuperAllControl() =
    categoryControls.any { it == CategoryControl.ALL }
