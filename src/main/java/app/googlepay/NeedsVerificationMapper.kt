/*
 * Narrows each emitted token list to the tokens awaiting identity verification, keeping their
 * order. An empty input yields an empty list.
 */
package app.googlepay

import com.solvevia.banking.googlepay.model.TokenInfo
import com.solvevia.banking.googlepay.model.TokenState
import io.reactivex.rxjava3.functions.Function

object NeedsVerificationMapper : Function<List<TokenInfo>, List<TokenInfo>> {

    override fun apply(t: List<TokenInfo>) =
        t.filter { it.tokenState == TokenState.NEEDS_IDENTITY_VERIFICATION }
}
