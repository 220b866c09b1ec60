package app.di5

import app.feature.toggle.FeatureFlags
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Returns a new FeatureFlags on every call, with no scope lookups.
 */
internal class FactoryP6Provider : Function2<Scope, LegalUiState, FeatureFlags> {
    override fun invoke(scope: Scope, params: LegalUiState): FeatureFlags {
        return FeatureFlags()
    }
}
