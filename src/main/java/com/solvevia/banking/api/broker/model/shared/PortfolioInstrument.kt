package com.solvevia.banking.api.broker.model.shared

import com.solvevia.banking.api.core.model.common.CurrencyCode
import org.threeten.bp.LocalDate

/**
 * An instrument as the portfolio, the order book and the search describe it.
 * @property unit The unit in which the instrument is traded.
 * @property nominalCurrencyCode Set for instruments traded in a nominal currency, such as bonds.
 */
data class PortfolioInstrument(
    override val name: Name,
    override val identifiers: InstrumentIds,
    override val unit: Units? = null,
    override val nominalCurrencyCode: CurrencyCode? = null,
    override val maturityDate: LocalDate? = null,
    override val assetClass: AssetClass
) : Instrument
