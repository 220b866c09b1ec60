/*
 * Builds a new balance with the sign of its value flipped, keeping its currency code and date.
 */
package app.negation

import com.solvevia.banking.api.core.model.common.Balance

fun Balance.negate(): Balance = Balance(value.negate(), currencyCode, date)
