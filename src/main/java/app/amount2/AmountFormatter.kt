/*
 * Formats an Amount as the plain string of its absolute value, without any sign.
 */
package app.amount2

import com.solvevia.banking.api.core.model.common.Amount

fun Amount.formatAbsolute(): String {
    return this.value.abs().toString()
}
