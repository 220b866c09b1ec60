/*
 * Creates a StatementPdfGenerator that wraps the Android Context taken from the Koin scope, each
 * time it is invoked, and ignores the parameters holder.
 */
package app.di5

import android.content.Context
import statements.pdf.render.StatementPdfGenerator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryContextCProvider : Function2<Scope, LegalUiState, StatementPdfGenerator> {
    override fun invoke(scope: Scope, params: LegalUiState): StatementPdfGenerator {
        return StatementPdfGenerator(
            scope.get<Context>(null, null),
        )
    }
}
