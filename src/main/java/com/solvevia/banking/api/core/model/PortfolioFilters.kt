/*
 * Holds a list of portfolio filter strings and is Serializable, so it can be written with Java
 * serialization.
 */
package com.solvevia.banking.api.core.model

import java.io.Serializable

data class PortfolioFilters(val portfolioFilters: List<String>) : Serializable
