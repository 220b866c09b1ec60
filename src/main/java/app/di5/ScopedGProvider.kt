package app.di5

import app.cache.LoanDataCache
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Returns a new LoanDataCache on every call, with no scope lookups.
 */
internal class ScopedGProvider : Function2<Scope, LegalUiState, LoanDataCache> {
    override fun invoke(scope: Scope, params: LegalUiState): LoanDataCache {
        return LoanDataCache()
    }
}
