package app.card.control

/**
 * A row of the card control page.
 */
interface CardControlPageItem
