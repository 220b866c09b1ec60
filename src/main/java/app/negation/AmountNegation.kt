/*
 * Builds a new amount with the sign of its value flipped, keeping its currency code and conversion
 * rate.
 */
package app.negation

import com.solvevia.banking.api.core.model.common.Amount

fun Amount.negate(): Amount = Amount(value.negate(), currencyCode, conversionRate)
