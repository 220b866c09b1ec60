/*
 * Pairs a cashback offer with a flag marking it for activation.
 */
package offers

import com.solvevia.banking.api.dralavan.model.CashbackOffer
import compose.Keep2

@Keep2
data class CashbackOfferData(val offer: CashbackOffer, val markedForActivation: Boolean)
