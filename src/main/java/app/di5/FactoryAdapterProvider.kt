package app.di5

import app.banking.cache.ChargebackEligibilityFetcher
import chargeback2.ChargebackServiceProvider
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Each call wraps the ChargebackServiceProvider from scope in a new ChargebackEligibilityFetcher.
 */
internal class FactoryAdapterProvider : Function2<Scope, LegalUiState, ChargebackEligibilityFetcher> {
    override fun invoke(scope: Scope, params: LegalUiState): ChargebackEligibilityFetcher {
        return ChargebackEligibilityFetcher(
            scope.get<ChargebackServiceProvider>(null, null),
        )
    }
}
