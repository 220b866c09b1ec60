/*
 * Hands each token list back unchanged as an Iterable, so flatMapIterable can emit the tokens one
 * at a time.
 */
package app.googlepay

import com.solvevia.banking.googlepay.model.TokenInfo
import io.reactivex.rxjava3.functions.Function

object IterableTokenMapper : Function<List<TokenInfo>, Iterable<TokenInfo>> {

    override fun apply(t: List<TokenInfo>) = t
}
