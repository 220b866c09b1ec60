/*
 * Maps each portfolio filter constant to its lowercase, hyphenated string value.
 */
package com.solvevia.banking.api.card.internal.model.request

internal enum class PortfolioFilter(val value: String) {
    DKB("dkb"),
    MILES_AND_MORE("miles-and-more"),
    PORSCHE("porsche"),
    BMW("bmw"),
    MINI("mini")
}
