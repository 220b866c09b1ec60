package banking.card.model

/**
 * The spending limit of a card; the details give it where one is set.
 */
class CardLimit
