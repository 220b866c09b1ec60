/*
 * Sealed view of a tradable instrument: every implementation, such as PortfolioInstrument, must be
 * in this module and package, and unit or currency may be missing.
 */
package com.solvevia.banking.api.broker.model.shared

import com.solvevia.banking.api.core.model.common.CurrencyCode
import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * A tradable security.
 */
sealed interface Instrument : Serializable {
    val name: Name
    val identifiers: InstrumentIds
    val unit: Units?
    val nominalCurrencyCode: CurrencyCode?
    val maturityDate: LocalDate?
    val assetClass: AssetClass
}
