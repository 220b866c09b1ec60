/*
 * Declares an internal class with no members, visible only within its module.
 */
package com.solvevia.banking.api.card.internal.model

internal class CountryControlData {
}
