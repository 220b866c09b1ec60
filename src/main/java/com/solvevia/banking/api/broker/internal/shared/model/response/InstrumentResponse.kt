/*
 * Turns an "instrument" resource into a PortfolioInstrument by converting each optional string
 * field into its domain type. Absent optional fields stay null, and a missing asset class falls
 * back to AssetClass.OTHER.
 */
package com.solvevia.banking.api.broker.internal.shared.model.response

import com.undabot.izzy.annotations.Type

import com.undabot.izzy.models.IzzyResource as ResourceObject

import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.InstrumentIds
import com.solvevia.banking.api.broker.model.shared.PortfolioInstrument
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode

import org.threeten.bp.LocalDate

@Type(type = "instrument")
data class InstrumentResponse(
    val name: NameResponse? = null,
    val identifiers: List<InstrumentIdentifierResponse>? = null,
    val unit: String? = null,
    val nominalCurrencyCode: String? = null,
    val maturityDate: String? = null,
    val dwpAssetClass: String? = null
) : ResourceObject() {

    /**
     * Throws IllegalStateException when name is null or no identifier has kind "isin".
     * maturityDate must be an ISO date such as "2030-06-15", or parsing throws.
     */
    fun toInstrument(): PortfolioInstrument {
        return PortfolioInstrument(
            checkNotNull(name?.toName(), { "Required field" }),
            InstrumentIds(identifiers.toIsin(), identifiers.toWkn()),
            unit?.let { Units.create(it) },
            nominalCurrencyCode?.let { CurrencyCode(it) },
            maturityDate?.let { LocalDate.parse(it) },
            dwpAssetClass?.let { AssetClass.create(it) } ?: AssetClass.OTHER
        )
    }

}
