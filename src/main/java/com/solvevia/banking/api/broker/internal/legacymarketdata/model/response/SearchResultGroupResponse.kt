/*
 * Converts a decoded "searchResultGroup" resource into a SearchResultGroup in one call.
 * Asset-class strings go through AssetClass.createFromSearchResponse, and each nested instrument
 * goes through SearchResultInstrumentResponse.
 */
package com.solvevia.banking.api.broker.internal.legacymarketdata.model.response

import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as BrokerRepository
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultGroup
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultInstrument
import com.solvevia.banking.api.broker.model.shared.AssetClass

@ResourceType(type = "searchResultGroup")
internal data class SearchResultGroupResponse(
    val assetClasses: List<String>,
    val instruments: List<SearchResultInstrumentResponse>,
    val totalSearchResult: Int
) : BrokerRepository() {

    /**
     * Both lists are mapped element by element, so order and count are kept. totalSearchResult is
     * copied as given rather than computed from instruments.
     */
    fun toSearchResultGroup(): SearchResultGroup = SearchResultGroup(
        assetClasses = assetClasses.map(AssetClass.Companion::createFromSearchResponse),
        instruments = instruments.map(SearchResultInstrumentResponse::toSearchResultInstrument),
        totalSearchResult = totalSearchResult
    )
}
