/*
 * Creates the payment bridge from three scope lookups, the Android Context, the CardDetails and a
 * PdfFileWriter, passed in that constructor order, and ignores the parameters holder.
 */
package app.di5

import android.content.Context
import app.files.PdfFileWriter
import app.payment.GiniPaymentBridge
import banking.card.details.CardDetails
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class SingleContextStoreProvider : Function2<Scope, LegalUiState, GiniPaymentBridge> {
    override fun invoke(scope: Scope, params: LegalUiState): GiniPaymentBridge {
        return GiniPaymentBridge(
            scope.get<Context>(null, null),
            scope.get<CardDetails>(null, null),
            scope.get<PdfFileWriter>(null, null),
        )
    }
}
