/*
 * Constant string keys for card fields: id, PAN, state, type, user relation, blocked state and
 * credit card type.
 */
package com.solvevia.banking.base.model

object Cards {
    const val CARD_ID = "cardId"
    const val CARD_PAN = "cardPan"
    const val CARD_STATE = "cardState"
    const val CARD_TYPE = "cardType"
    const val CARD_USER_RELATION = "userCardRelation"
    const val CARD_BLOCKED_STATE = "cardBlockedState"

    const val CREDIT_CARD_TYPE = "creditCardType"
}
