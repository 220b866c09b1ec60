package session

/**
 * The card selection of the user session, as the card control screens ask for it.
 */
interface CardSelectionProvider
