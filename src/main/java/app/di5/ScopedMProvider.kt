package app.di5

import app.cache.StringCache
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Returns a new StringCache on every call, with no scope lookups.
 */
internal class ScopedMProvider : Function2<Scope, LegalUiState, StringCache> {
    override fun invoke(scope: Scope, params: LegalUiState): StringCache {
        return StringCache()
    }
}
