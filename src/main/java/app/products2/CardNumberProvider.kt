/*
 * Declares one synchronous lookup that maps an Identifier to a String.
 */
package app.products2

import com.solvevia.banking.api.core.model.common.Identifier

interface CardNumberProvider {
    fun getCardNumber(cardId: Identifier): String
}
