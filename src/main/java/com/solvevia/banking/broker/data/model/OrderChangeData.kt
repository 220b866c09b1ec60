/*
 * Represents a change to an existing order book entry as OrderData. Instrument, quantity, limit
 * unit and market label are read from the wrapped OrderBookEntry. Validity, limit, the validated
 * order and ex-ante results come from nullable constructor fields, and their getters throw
 * IllegalStateException while those fields are null. So preparedOrder, validity and limit must be
 * supplied before order, exAnteFees, exAnteDocumentUri, getValidity or getLimit are read.
 */
package com.solvevia.banking.broker.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.broker.mapping.toAmountUnit
import app.text3.Text
import app.text3.orEmpty
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.legacybroker.Order
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.core.model.common.Id
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the primary constructor properties, so every parameter,
 * including the private ones, must itself be parcelable.
 */
@Parcelize
@Keep
data class OrderChangeData(
    override val accountId: Id,
    override val side: Side,
    val orderBookEntry: OrderBookEntry,
    override val experienceInfoIncomplete: Boolean,
    override val regulatoryDocuments: List<RegulatoryDocument>,
    private val limit: Limit? = null,
    private val preparedOrder: PreparedOrder? = null,
    private val validity: Validity? = null,
    override val quote: Quote? = null
) : OrderData, Parcelable {

    /**
     * Fails fast instead of returning a default while validity is still null.
     */
    override fun getValidity(): Validity =
        validity ?: error("Validity not set yet")

    override fun getLimit(): Limit =
        limit ?: error("Limit not set yet")

    /**
     * Returns the entry's original quantity, so the amount reported never reflects an edited
     * quantity.
     */
    override fun getAmount(): Amount = quantity

    /**
     * Shares the preparedOrder precondition with exAnteFees and exAnteDocumentUri below.
     */
    override val order: Order
        get() = preparedOrder?.order ?: error("Order not validated yet")

    override val instrument: Instrument
        get() = orderBookEntry.instrument

    val isin: String
        get() = orderBookEntry.instrument.identifiers.isin

    /**
     * Currency-unit instruments are quoted as a nominal amount rather than a piece count.
     */
    val isNominalCurrencyInstrument: Boolean
        get() = orderBookEntry.instrument.unit == Units.CURRENCY

    val quantity: Amount
        get() = orderBookEntry.summary.originalQuantity

    /**
     * The trading unit always matches the unit of the existing entry's limit.
     */
    override val tradingAmountUnit: AmountUnit
        get() = limitAmountUnit

    // Uses the price limit's unit, falling back to the stop limit's unit
    val limitAmountUnit: AmountUnit
        get() = orderBookEntry.summary.limit.price?.toAmountUnit()
            ?: (orderBookEntry.summary.limit.stop ?: error("Limit missing")).toAmountUnit()

    val limitType: LimitType
        get() = orderBookEntry.summary.limit.limitType

    /**
     * An OTC market value takes precedence; with no OTC market and no name the label is empty
     * rather than an error.
     */
    override fun getSelectedMarketLabel(): Text =
        orderBookEntry.summary.marketPlace.otcMarket?.ofValue()
            ?: orderBookEntry.summary.marketPlace.name?.ofValue().orEmpty()

    override val exAnteFees: ExAnteFees
        get() = preparedOrder?.exAnteFees ?: error("ExAnte hasn't been completed")

    /**
     * Throws IllegalStateException while preparedOrder is null, like exAnteFees.
     */
    override val exAnteDocumentUri: String
        get() = preparedOrder?.exAnteDocumentUri ?: error("ExAnte hasn't been completed")
}
