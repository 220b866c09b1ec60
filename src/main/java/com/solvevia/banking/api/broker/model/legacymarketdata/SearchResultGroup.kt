package com.solvevia.banking.api.broker.model.legacymarketdata

import com.solvevia.banking.api.broker.model.shared.AssetClass
import java.io.Serializable

/**
 * The search results of some asset classes.
 * @property totalSearchResult The number of all matches, of which only some are in instruments.
 */
data class SearchResultGroup(
    val assetClasses: List<AssetClass>,
    val instruments: List<SearchResultInstrument>,
    val totalSearchResult: Int
) : Serializable
