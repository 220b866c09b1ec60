/*
 * Pairs an optional owner with optional legitimates, and either may be null.
 */
package com.solvevia.banking.api.card.internal.model

class Relationships(
    val owner: RelationshipsOwner?,
    val legitimates: Legitimates?
)
