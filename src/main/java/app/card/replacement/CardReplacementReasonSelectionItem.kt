/*
 * Reason selection entry for the replacement list, holding its options in list order.
 */
package app.card.replacement

import compose.Keep2

@Keep2
data class CardReplacementReasonSelectionItem(val options: List<CardReplacementReasonItem>): CardReplacementItem
