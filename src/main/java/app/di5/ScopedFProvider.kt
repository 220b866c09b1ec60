package app.di5

import app.cache.IbanInfoCache
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Returns a new IbanInfoCache on every call, with no scope lookups.
 */
internal class ScopedFProvider : Function2<Scope, LegalUiState, IbanInfoCache> {
    override fun invoke(scope: Scope, params: LegalUiState): IbanInfoCache {
        return IbanInfoCache()
    }
}
