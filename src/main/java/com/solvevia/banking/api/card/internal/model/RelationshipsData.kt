package com.solvevia.banking.api.card.internal.model

/**
 * The relationships of a card resource; the card's own attributes carry everything the app reads,
 * so none are read here.
 */
internal class RelationshipsData
