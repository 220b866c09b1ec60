package com.solvevia.banking.base.messages.domain

/**
 * Case-sensitive exact match; null or unknown input falls back to Relation.NONE.
 */
fun getRelationTypeMatchesString(value: String?) =
    Relation.values().find { it.value == value } ?: Relation.NONE
