package app.di5

import android.content.Context
import statements.pdf.render.StatementPdfGenerator
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Each call builds a new StatementPdfGenerator over the Context resolved from scope.
 */
internal class FactoryContextCProvider : Function2<Scope, LegalUiState, StatementPdfGenerator> {
    override fun invoke(scope: Scope, params: LegalUiState): StatementPdfGenerator {
        return StatementPdfGenerator(
            scope.get<Context>(null, null),
        )
    }
}
