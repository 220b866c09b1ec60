package app.card.control

import org.threeten.bp.ZonedDateTime

/**
 * What the card control page of one card shows: the card, its temporary block, whether its rows
 * can be used, its Google Pay and 3-D Secure states and the opening date of its reference account.
 */
data class CardControlPageProperties(
    val cardItem: CardSelectionItem.NormalItem,
    val temporaryBlock: Boolean,
    val enabledItems: Boolean = true,
    val googlePayState: GooglePayState = GooglePayState(),
    val cardControlEnrollmentState: CardControlPageEnrollmentState? = null,
    val openingDateState: ZonedDateTime? = null,
)
