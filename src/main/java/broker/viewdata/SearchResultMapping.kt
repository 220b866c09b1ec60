/*
 * Converts a search hit into a portfolio instrument that keeps its name, identifiers and asset
 * class, with the three middle fields left null.
 */
package broker.viewdata

import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultInstrument
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.broker.model.shared.PortfolioInstrument

fun SearchResultInstrument.toPortfolioInstrument(): Instrument =
    PortfolioInstrument(
        name,
        identifiers,
        null,
        null,
        null,
        assetClass
    )
