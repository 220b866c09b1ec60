/*
 * RxJava predicate that passes only tokens whose funding PAN last four match the card's masked PAN
 * ending.
 */
package app.googlepay

import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.googlepay.model.TokenInfo
import io.reactivex.rxjava3.functions.Predicate

class CardTokenFilter(private val card: Card) : Predicate<TokenInfo> {

    override fun test(t: TokenInfo) = t.fPanLastFour == card.maskedPan.takeLast(4)
}
