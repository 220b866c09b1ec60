package com.solvevia.banking.api.broker.model.shared

import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.io.Serializable

/**
 * A tradable security.
 */
sealed interface Instrument : Serializable {
    val name: Name
    val identifiers: InstrumentIds
    val nominalCurrencyCode: CurrencyCode?
    val assetClass: AssetClass
}
