/*
 * Turns a JSON:API "instrumentDetails" resource into the domain InstrumentDetails. Each nested
 * response converts itself, and raw strings are wrapped in typed values. Optional strings stay
 * null.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType

import com.undabot.izzy.models.IzzyResource as BaseResource

import com.solvevia.banking.shared.util.date.parseZonedDateTime

import com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures.KeyFiguresResponse
import com.solvevia.banking.api.broker.model.legacybroker.InstrumentDetails
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.broker.internal.shared.model.response.NameResponse

@ResourceType(type = "instrumentDetails")
internal data class InstrumentDetailsResponse(
    val name: NameResponse,
    val identifiers: InstrumentIdsResponse,
    val isTradeable: Boolean,
    val automaticInvestmentPlanInformation: AipInformationResponse,
    val actionIds: List<String>,
    val keyFigures: KeyFiguresResponse?,
    val unit: String?,
    val nominalCurrencyCode: String?,
    val maturityDate: String?,
    val assetClass: String,
    val priip: PriipResponse
) : BaseResource() {

    /**
     * The id comes from the inherited resource id, not from the payload attributes, and is null
     * when the resource carries none.
     */
    fun toInstrumentDetails(): InstrumentDetails {
        // actionIds is passed through unchanged as supportedActions. assetClass and priip are
        // required and always converted. For unit, nominalCurrencyCode and maturityDate,
        // conversion runs only when the string is present. maturityDate is parsed as a zoned
        // date-time and then reduced to its calendar date, dropping the time and zone.
        return InstrumentDetails(
            id = this.id?.let(::Identifier),
            name = name.toName(),
            identifiers = identifiers.toInstrumentIds(),
            isTradeable = isTradeable,
            automaticInvestmentPlanInformation = automaticInvestmentPlanInformation.toAipInformation(),
            supportedActions = actionIds,
            keyFigures = keyFigures?.toKeyFigures(),
            units = unit?.let(Units.Companion::create),
            currencyCode = nominalCurrencyCode?.let(::CurrencyCode),
            maturityDate = maturityDate?.parseZonedDateTime()?.toLocalDate(),
            assetClass = AssetClass.create(assetClass),
            priip = priip.toPriip()
        )
    }
}
