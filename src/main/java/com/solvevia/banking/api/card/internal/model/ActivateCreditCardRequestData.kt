package com.solvevia.banking.api.card.internal.model

/**
 * The body of a card activation: the card id and type in the envelope say it all, so it holds no
 * data.
 */
internal class ActivateCreditCardRequestData
