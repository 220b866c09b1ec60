package app.card.replacement

/**
 * One row of the card replacement screen's list.
 */
interface CardReplacementItem
