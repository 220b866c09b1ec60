package app.di5

import android.content.Context
import statements.pdf.render.TransactionInfoPdfGenerator
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

internal class FactoryContextAdapterProvider :
    Function2<Scope, LegalUiState, TransactionInfoPdfGenerator> {
    /**
     * Each call builds a new TransactionInfoPdfGenerator over the Context resolved from scope.
     */
    override fun invoke(scope: Scope, params: LegalUiState): TransactionInfoPdfGenerator {
        return TransactionInfoPdfGenerator(
            scope.get<Context>(null, null),
        )
    }
}
