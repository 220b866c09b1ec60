package app.di5

import app.cache.TransactionCache
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Returns a new TransactionCache on every call, with no scope lookups.
 */
internal class ScopedCProvider : Function2<Scope, LegalUiState, TransactionCache> {
    override fun invoke(scope: Scope, params: LegalUiState): TransactionCache {
        return TransactionCache()
    }
}
