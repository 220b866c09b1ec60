/*
 * Maps one instrument entry of a search result into SearchResultInstrument. ISIN and WKN are read
 * from the identifier list with shared helpers. The asset-class string goes through the same
 * factory that the group mapping uses.
 */
package com.solvevia.banking.api.broker.internal.legacymarketdata.model.response

import com.undabot.izzy.models.IzzyResource as BrokerRepository
import com.solvevia.banking.api.broker.internal.shared.model.response.InstrumentIdentifierResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.toIsin
import com.solvevia.banking.api.broker.internal.shared.model.response.toWkn
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultInstrument
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.InstrumentIds
import com.solvevia.banking.api.broker.model.shared.Name

internal data class SearchResultInstrumentResponse(
    val name: SearchResultNameResponse? = null,
    val identifiers: List<InstrumentIdentifierResponse>,
    val assetClass: String
) : BrokerRepository() {

    /**
     * A null name becomes Name("", null), so the result always carries a Name. The ISIN and WKN
     * are both taken from the same identifiers list, through toIsin and toWkn.
     */
    fun toSearchResultInstrument(): SearchResultInstrument = SearchResultInstrument(
        name = name?.toSearchResultName() ?: Name("", null),
        identifiers = InstrumentIds(
            isin = identifiers.toIsin(),
            wkn = identifiers.toWkn()
        ),
        assetClass = AssetClass.createFromSearchResponse(assetClass)
    )
}
