package app.card.api

/**
 * Access to the transfers out of a credit card's balance (SEPA and payouts). It offers no
 * operations of its own yet.
 */
interface CreditCardTransferServices
