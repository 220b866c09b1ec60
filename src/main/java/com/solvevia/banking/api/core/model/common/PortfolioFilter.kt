/*
 * Maps portfolio filter strings to enum constants: create compares the input with each constant's
 * value and returns UNKNOWN for any string that does not match.
 */
package com.solvevia.banking.api.core.model.common

enum class PortfolioFilter(val value: String) {
  DKB("dkb"),
  MILES_AND_MORE("miles-and-more"),
  PORSCHE("porsche"),
  HILTON("hilton"),
  BMW("bmw"),
  MINI("mini"),
  UNKNOWN("unknown");

  companion object {
    /**
     * Matching is exact and case-sensitive, so mixed-case input also resolves to UNKNOWN.
     */
    fun create(value: String): PortfolioFilter {
      return when (value) {
        DKB.value -> DKB
        MILES_AND_MORE.value -> MILES_AND_MORE
        PORSCHE.value -> PORSCHE
        HILTON.value -> HILTON
        BMW.value -> BMW
        MINI.value -> MINI
        else -> UNKNOWN
      }
    }
  }
}
