package app.di5

import app.countdown.CountdownController
import card.transfers.Scope
import kotlin.jvm.functions.Function2
import legal.LegalUiState

/**
 * Returns a new CountdownController on every call, with no scope lookups.
 */
internal class FactoryPlainProvider : Function2<Scope, LegalUiState, CountdownController> {
    override fun invoke(scope: Scope, params: LegalUiState): CountdownController {
        return CountdownController()
    }
}
