package app.di5

import card.transfers.Scope
import kotlin.jvm.functions.Function2
import security.storage.StorageDefaults
import legal.LegalUiState

/**
 * Returns a new StorageDefaults on every call, with no scope lookups.
 */
internal class FactoryCProvider : Function2<Scope, LegalUiState, StorageDefaults> {
    override fun invoke(scope: Scope, params: LegalUiState): StorageDefaults {
        return StorageDefaults()
    }
}
