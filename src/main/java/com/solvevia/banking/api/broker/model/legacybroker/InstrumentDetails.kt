package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.KeyFigures
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.InstrumentIds
import com.solvevia.banking.api.broker.model.shared.Name
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * An instrument with what the details screen shows of it: key figures, savings plan terms and the
 * regulatory (PRIIP) information.
 * @property supportedActions The actions the broker offers for the instrument.
 */
data class InstrumentDetails(
    val id: Identifier?,
    val name: Name,
    val identifiers: InstrumentIds,
    val isTradeable: Boolean,
    val automaticInvestmentPlanInformation: AipInformation,
    val supportedActions: List<String>,
    val keyFigures: KeyFigures?,
    val units: Units?,
    val currencyCode: CurrencyCode?,
    val maturityDate: LocalDate?,
    val assetClass: AssetClass,
    val priip: Priip
) : Serializable {
    val actionIds: List<String>
        get() = supportedActions
}

/**
 * Whether a savings plan can be set up for the instrument, and its smallest rate.
 */
data class AipInformation(
    val isEligible: Boolean,
    val minimumRate: Amount?
) : Serializable

/**
 * The PRIIP facts of an instrument: whether key information documents are required and whether it
 * is an alternative investment fund.
 */
data class Priip(
    val documentsRequired: Boolean,
    val isAlternativeInvestmentFund: Boolean
) : Serializable
