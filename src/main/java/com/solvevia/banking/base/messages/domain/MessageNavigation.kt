/*
 * Resolves a navigation string by exact, case-sensitive match, else NONE.
 */
package com.solvevia.banking.base.messages.domain

fun getNavigationTypeMatchesString(value: String?) =
    MessageNavigation.values().find { it.value == value } ?: MessageNavigation.NONE
