/*
 * Wraps a currency code string so that currencies compare by value; no format is enforced.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

data class CurrencyCode(val code: String) : Serializable
