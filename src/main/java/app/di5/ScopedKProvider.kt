package app.di5

import app.cache.MfaMethodCache
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Returns a new MfaMethodCache on every call, with no scope lookups.
 */
internal class ScopedKProvider : Function2<Scope, LegalUiState, MfaMethodCache> {
    override fun invoke(scope: Scope, params: LegalUiState): MfaMethodCache {
        return MfaMethodCache()
    }
}
