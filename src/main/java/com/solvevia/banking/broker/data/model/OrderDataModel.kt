/*
 * Holds the state of an order as it is built up step by step, as an immutable value that can be
 * passed through a Parcel. The account, side, listings, documents and flags are always present;
 * the market selection, limit, amount, order id, prepared order and validity are optional and
 * filled in by copies later. Their accessors throw IllegalStateException when read before they are
 * set, so callers must follow the order: select a market, then set limit and amount, then prepare
 * the order. Units are derived on demand from the instrument, the quote and the selected market.
 * writeToParcel and CREATOR must handle the fields in the same sequence.
 */
package com.solvevia.banking.broker.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.solvevia.banking.api.broker.model.Amount
import com.solvevia.banking.api.broker.model.AmountUnit
import com.solvevia.banking.api.broker.model.InstrumentIdentifier
import com.solvevia.banking.api.broker.model.Limit
import com.solvevia.banking.api.broker.model.Listings
import com.solvevia.banking.api.broker.model.Market
import com.solvevia.banking.api.broker.model.Order
import com.solvevia.banking.api.broker.model.Quote
import com.solvevia.banking.api.broker.model.RegulatoryDocument
import com.solvevia.banking.api.broker.model.Side
import com.solvevia.banking.api.broker.model.Units
import com.solvevia.banking.api.broker.model.Validity
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id

import java.math.BigDecimal

import amounts.AmountFactory

import extensions.AmountExtensions
import extensions.InstrumentExtensions
import extensions.MarketExtensions

import formatter.AmountFormatter

import formatting.AmountFormatType

import parcel.ParcelableModel

import preparation.ExAnteFees
import preparation.PreparedOrder

@Keep
@ParcelableModel
data class OrderDataModel(
    val accountId: Id,
    val side: Side,
    val listings: Listings,
    val regulatoryDocuments: List<RegulatoryDocument>,
    val experienceInfoIncomplete: Boolean,
    private val selectedMarketId: Id? = null,
    private val selectedMarketLabel: String? = null,
    val quote: Quote?,
    val availableQuantity: Amount?,
    val multipleSellablePositions: Boolean,
    private val limit: Limit? = null,
    private val amount: Amount? = null,
    private val orderId: Id? = null,
    private val preparedOrder: PreparedOrder? = null,
    private val validity: Validity? = null,
) : Parcelable {
    /**
     * Throws until a copy with an amount has been made.
     */
    fun getAmount(): Amount = amount ?: throw IllegalStateException("Amount missing")

    /**
     * Both ex-ante values come from preparedOrder, so they throw until the order has been
     * prepared.
     */
    val exAnteDocumentUri: String get() = preparedOrder?.exAnteDocumentUri
        ?: throw IllegalStateException("ExAnte hasn't been completed")

    val exAnteFees: ExAnteFees get() = preparedOrder?.exAnteFees
        ?: throw IllegalStateException("ExAnte hasn't been completed")

    val instrumentIdentifier: InstrumentIdentifier
        get() = InstrumentExtensions.toInstrumentIdentifier(listings.instrument)

    fun getLimit(): Limit = limit ?: throw IllegalStateException("Limit not set")

    /**
     * For currency-denominated instruments the unit comes from the selected market, so this also
     * throws when no market is selected. Otherwise it equals tradingAmountUnit.
     */
    val limitAmountUnit: AmountUnit
        get() = if (isNominalCurrencyInstrument) {
            selectedMarket.limitUnit ?: throw IllegalStateException("Limit unit missing")
        } else {
            tradingAmountUnit
        }

    /**
     * Also comes from preparedOrder, so it is unavailable until preparation is done.
     */
    val order: Order get() = preparedOrder?.order
        ?: throw IllegalStateException("Order hasn't been validated")

    fun getOrderId(): Id = orderId ?: throw IllegalStateException("Order hasn't been initiated")

    /**
     * The [AmountUnit] of the quote.
     *
     * @throws IllegalStateException in case no quote amount unit can be determined for this order.
     */
    val quoteAmountUnit: AmountUnit
        get() = determineQuoteAmountUnit() ?: throw IllegalStateException("Quote amount unit missing")

    /**
     * Retrieves the formatted version of the current [OrderDataModel.quote].
     *
     * @return A formatted string of the [OrderDataModel.quote]
     */
    fun getQuoteFormatted(amountFormatter: AmountFormatter) =
        amountFormatter.format(quote?.price, AmountFormatType.POSITION_QUOTE, unit = quoteAmountUnit)

    /**
     * Falls back to zero in the trading unit when no quote is loaded. It can still throw if
     * tradingAmountUnit cannot be determined.
     */
    val quoteNonNull: Amount
        get() = quote?.price ?: AmountFactory.create(tradingAmountUnit, BigDecimal.ZERO)

    /**
     * Looks the market up in listings by id on every access. It throws when no market's id equals
     * selectedMarketId.
     */
    val selectedMarket: Market
        get() = listings.markets.find { it.id == selectedMarketId }
            ?: throw IllegalStateException("Market hasn't been selected yet")

    fun getSelectedMarketLabel(): String =
        selectedMarketLabel ?: throw IllegalStateException("Market hasn't been selected yet")

    /**
     * Throws where determineTradingAmountUnit returns null. Use isTradingAmountUnitAvailable to
     * check first.
     */
    val tradingAmountUnit: AmountUnit
        get() = determineTradingAmountUnit() ?: throw IllegalStateException("Amount unit missing")

    fun getValidity(): Validity = validity ?: throw IllegalStateException("Validity hasn't been set yet")

    /**
     * Returns the [AmountUnit] of the received [Quote], or - if no quote has been loaded yet - the limit unit of
     * the selected market.
     */
    private fun determineQuoteAmountUnit() =
        quote?.price?.let(AmountExtensions::unitOf)
            ?: listings.markets.find { it.id == selectedMarketId }?.limitUnit

    /**
     * Determines the [AmountUnit] of the amount for this instrument.
     */
    private fun determineTradingAmountUnit() =
        if (isNominalCurrencyInstrument) {
            // Yields a CURRENCY unit in the instrument's nominal currency. It yields null when
            // that code is absent.
            listings.instrument.nominalCurrencyCode?.let { AmountUnit(Units.CURRENCY, it) }
        } else {
            // For other instruments the trading unit follows the quote price unit, or the market
            // limit unit when there is no quote.
            determineQuoteAmountUnit()
        }

    override fun describeContents() = 0

    /**
     * Side is written by name and booleans as 1/0 ints. The sequence must match createFromParcel
     * exactly, or every later field is read wrongly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeSerializable(accountId)
        writeString(side.name)
        writeSerializable(listings)
        // The count prefix lets the reader know how many documents follow.
        writeInt(regulatoryDocuments.size)
        regulatoryDocuments.forEach { writeSerializable(it) }
        writeInt(if (experienceInfoIncomplete) 1 else 0)
        writeSerializable(selectedMarketId)
        writeString(selectedMarketLabel)
        writeSerializable(quote)
        writeSerializable(availableQuantity)
        writeInt(if (multipleSellablePositions) 1 else 0)
        writeSerializable(limit)
        writeSerializable(amount)
        writeSerializable(orderId)
        // The presence flag precedes preparedOrder because it writes itself through its own
        // writeToParcel rather than writeSerializable.
        if (preparedOrder == null) {
            writeInt(0)
        } else {
            writeInt(1)
            preparedOrder.writeToParcel(this, flags)
        }
        writeSerializable(validity)
    }

    /**
     * Throws if no market has been selected, and so do every property built on it.
     */
    val isFundsIssuerMarketSelected get() = MarketExtensions.isFundsIssuer(selectedMarket)

    /**
     * On a funds-issuer market, the limit type is fixed.
     */
    val isLimitTypeChangeable get() = !isFundsIssuerMarketSelected

    val isNominalCurrencyInstrument get() = listings.instrument.unit == Units.CURRENCY

    /**
     * The && short-circuits, so getLimit, which throws when no limit is set, is only reached for
     * penny stocks. isPennyStock holds when the quote price is in a currency and is below 1 EUR
     * converted into the trading currency.
     */
    val isOrderLimitMissing get() = isPennyStock && getLimit().price == null

    // Without a quote, the instrument is treated as a penny stock.
    val isPennyStock get() =
        quote?.let { it.price.unit == Units.CURRENCY && it.price.value < AmountExtensions.convert(PENNY_STOCKS_THRESHOLD_EXCLUSIVE, it, tradingAmountUnit.currencyCode).value } != false

    val isRegularOtcMarketSelected get() = MarketExtensions.isRegularOtc(selectedMarket)

    /**
     * Checks without throwing, unlike tradingAmountUnit.
     */
    val isTradingAmountUnitAvailable get() = determineTradingAmountUnit() != null

    /**
     * On a funds-issuer market, the validity type is fixed.
     */
    val isValidityTypeChangeable get() = !isFundsIssuerMarketSelected

    companion object {
        /**
         * Exclusive: if the threshold converts to 1.00, a price of 0.99 counts as a penny stock
         * but 1.00 does not.
         */
        private val PENNY_STOCKS_THRESHOLD_EXCLUSIVE = Amount(BigDecimal.ONE, Units.CURRENCY, CurrencyCode.EUR)

        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderDataModel> {
            // Reads the fields back in the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                OrderDataModel(
                    accountId = readSerializable() as Id,
                    side = Side.valueOf(readString()as String),
                    listings = readSerializable() as Listings,
                    regulatoryDocuments = (1..readInt()).map {
                        // The count is read first. With a count of 0 the range 1..0 is empty, so
                        // the list is empty.
                        readSerializable() as RegulatoryDocument
                    }.toList(),
                    experienceInfoIncomplete = readInt() != 0,
                    selectedMarketId = readSerializable() as Id?,
                    selectedMarketLabel = readString(),
                    quote = readSerializable() as Quote?,
                    availableQuantity = readSerializable() as Amount?,
                    multipleSellablePositions = readInt() != 0,
                    limit = readSerializable() as Limit?,
                    amount = readSerializable() as Amount?,
                    orderId = readSerializable() as Id?,
                    preparedOrder = if (readInt() == 0) null else PreparedOrder.CREATOR.createFromParcel(parcel),
                    validity = readSerializable() as Validity?,
                )
            }

            // Required by Parcelable.Creator for building typed arrays.
            override fun newArray(size: Int): Array<OrderDataModel?> = arrayOfNulls(size)
        }
    }
}
