package app.di5

import app.banking.cache.CardTransactionCache
import app.products2.CardTransactionRefresher
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Each call builds a new CardTransactionRefresher that wraps the CardTransactionCache resolved
 * from scope.
 */
internal class ScopedSecondaryProvider : Function2<Scope, LegalUiState, CardTransactionRefresher> {
    override fun invoke(scope: Scope, params: LegalUiState): CardTransactionRefresher {
        return CardTransactionRefresher(
            scope.get<CardTransactionCache>(null, null),
        )
    }
}
