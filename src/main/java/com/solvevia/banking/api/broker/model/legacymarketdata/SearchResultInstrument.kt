package com.solvevia.banking.api.broker.model.legacymarketdata

import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.InstrumentIds
import com.solvevia.banking.api.broker.model.shared.Name
import java.io.Serializable

/**
 * An instrument found by the search.
 */
data class SearchResultInstrument(
    val name: Name,
    val identifiers: InstrumentIds,
    val assetClass: AssetClass
) : Serializable
