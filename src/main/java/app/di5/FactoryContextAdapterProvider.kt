/*
 * Creates a TransactionInfoPdfGenerator from the Android Context resolved in the Koin scope and
 * ignores the parameters holder.
 */
package app.di5

import android.content.Context
import statements.pdf.render.TransactionInfoPdfGenerator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryContextAdapterProvider :
    Function2<Scope, LegalUiState, TransactionInfoPdfGenerator> {
    override fun invoke(scope: Scope, params: LegalUiState): TransactionInfoPdfGenerator {
        // The call fails if the scope has no unqualified Context definition.
        return TransactionInfoPdfGenerator(
            scope.get<Context>(null, null),
        )
    }
}
