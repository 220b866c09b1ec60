/*
 * Comparison relations; the exact-match extension returns NONE for null or unknown strings.
 */
package com.solvevia.banking.base.messages.domain

enum class Relation(val value: String?) {
    EQUALS("equals"),
    BIGGER_THAN("biggerThan"),
    SMALLER_THAN("smallerThan"),
    NONE(null)
}

fun String?.getRelationTypeMatchesString() =
    Relation.values().find { it.value == this } ?: Relation.NONE
