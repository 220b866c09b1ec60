package app.di5

import app.codes.TransactionListMapper
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Returns a fresh TransactionListMapper on every call and takes nothing from scope.
 */
internal class FactoryNoDepsProvider : Function2<Scope, LegalUiState, TransactionListMapper> {
    override fun invoke(scope: Scope, params: LegalUiState): TransactionListMapper {
        return TransactionListMapper()
    }
}
