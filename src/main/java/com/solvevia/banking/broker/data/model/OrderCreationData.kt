/*
 * Holds the state of an order being created and derives the units, flags and checks that the order
 * flow needs. The optional fields start null, and each getter throws IllegalStateException until
 * the matching step has filled it. Those steps are market selection, limit, validity, amount and
 * order id, then a prepared order that carries the validated order and the ex-ante cost data.
 * Amount units come from the instrument's nominal currency for currency-unit instruments, and
 * otherwise from the quote price, falling back to the selected market's limit unit. Because the
 * class is Parcelable, any new field must also be parcelable.
 */
package com.solvevia.banking.broker.data.model

import kotlinx.parcelize.Parcelize
import app.broker.format.AmountFormatter
import app.broker.mapping.isFundCompany
import app.broker.mapping.isOtherTradingFacility
import app.broker.mapping.convertFromEur
import app.broker.mapping.toAmountUnit
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.Listings
import com.solvevia.banking.api.broker.model.legacybroker.Market
import com.solvevia.banking.api.broker.model.legacybroker.Order
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Identifier
import number.format.ValueContext
import android.os.Parcelable
import androidx.annotation.Keep
import java.math.BigDecimal

@Parcelize
@Keep
data class OrderCreationData(
    override val accountId: Identifier,
    override val side: Side,
    val listings: Listings,
    override val regulatoryDocuments: List<RegulatoryDocument>,
    override val experienceInfoIncomplete: Boolean,
    private val selectedMarketId: Identifier? = null,
    private val selectedMarketLabel: Text? = null,
    override val quote: Quote?,
    val availableQuantity: Amount?,
    val multipleSellablePositions: Boolean,
    private val limit: Limit? = null,
    private val amount: Amount? = null,
    private val orderId: Identifier? = null,
    private val preparedOrder: PreparedOrder? = null,
    private val validity: Validity? = null,
) : OrderData, Parcelable {

    override val instrument: Instrument
        get() = listings.instrument

    val isin: String
        get() = listings.instrument.identifiers.isin

    /**
     * Finds the listing market whose id equals selectedMarketId, and throws both when no id is set
     * and when no listed market matches it.
     */
    val selectedMarket: Market
        get() = listings.markets.firstOrNull { market -> market.id == selectedMarketId }
            ?: throw IllegalStateException("Market hasn't been selected yet")

    /**
     * This reads only the stored label and never consults selectedMarketId, so the label and the
     * id are not checked against each other.
     */
    override fun getSelectedMarketLabel(): Text =
        selectedMarketLabel ?: throw IllegalStateException("Market hasn't been selected yet")

    // Nominal currency instruments take the limit unit of the selected market
    val limitAmountUnit: AmountUnit
        get() = if (isNominalCurrencyInstrument()) selectedMarket.limitUnit
            ?: throw IllegalStateException("Limit unit missing") else tradingAmountUnit

    /**
     * When the quote has no unit, this falls through to selectedMarket, so it throws if no market
     * is selected.
     */
    val quoteAmountUnit: AmountUnit
        get() = determineQuoteAmountUnit()
            ?: throw IllegalStateException("Quote amount unit missing")

    /**
     * With no quote, the formatter gets a null price, but quoteAmountUnit is still resolved and
     * can throw.
     */
    fun getQuoteFormatted(amountFormatter: AmountFormatter): Text =
        amountFormatter.formatOrPlaceholder(quote?.price, ValueContext.POSITION_QUOTE, amountUnit = quoteAmountUnit)

    /**
     * The zero fallback uses tradingAmountUnit, so this throws when no trading unit can be
     * determined.
     */
    val quoteNonNull: Amount
        get() = quote?.price ?: Amount(BigDecimal.ZERO, tradingAmountUnit.unit, tradingAmountUnit.currencyCode) // zero when there is no quote

    /**
     * Callers can check isTradingAmountUnitAvailable first to avoid this exception.
     */
    override val tradingAmountUnit: AmountUnit
        get() = determineTradingAmountUnit()
            ?: throw IllegalStateException("Amount unit missing")

    override fun getLimit(): Limit = limit ?: throw IllegalStateException("Limit not set")

    override fun getValidity(): Validity = validity ?: throw IllegalStateException("Validity hasn't been set yet")

    override fun getAmount(): Amount = amount ?: throw IllegalStateException("Amount missing")

    fun getOrderId(): Identifier = orderId ?: throw IllegalStateException("Order hasn't been initiated")

    /**
     * The order, the ex-ante document and the fees all come from preparedOrder, so all three
     * become available together.
     */
    override val order: Order
        get() = preparedOrder?.order
            ?: throw IllegalStateException("Order hasn't been validated")

    override val exAnteDocumentUri: String
        get() = preparedOrder?.exAnteDocumentUri
            ?: throw IllegalStateException("ExAnte hasn't been completed")

    override val exAnteFees: ExAnteFees
        get() = preparedOrder?.exAnteFees
            ?: throw IllegalStateException("ExAnte hasn't been completed")

    fun isNominalCurrencyInstrument(): Boolean = listings.instrument.unit == Units.CURRENCY

    fun isFundsIssuerMarketSelected(): Boolean = selectedMarket.isFundCompany()

    fun isRegularOtcMarketSelected(): Boolean = selectedMarket.isOtherTradingFacility()

    /**
     * A funds issuer market fixes both the limit type and the validity type.
     */
    fun isLimitTypeChangeable(): Boolean = !isFundsIssuerMarketSelected()

    fun isValidityTypeChangeable(): Boolean = !isFundsIssuerMarketSelected()

    /**
     * The 1 EUR threshold is converted into the trading currency using the quote. For example, a
     * price of 0.80 in a EUR-traded instrument is below 1, so this returns true.
     */
    fun isPennyStock(): Boolean {
        // instruments without a quote count as penny stocks
        quote ?: return true
        // A price in a non-currency unit cannot be compared with a money threshold, so it never
        // counts as a penny stock.
        if (quote.price.unit != Units.CURRENCY) return false
        // the threshold is exclusive and converted into the trading currency
        return quote.price.value <
            PENNY_STOCKS_THRESHOLD_EXCLUSIVE.convertFromEur(quote, tradingAmountUnit.currencyCode).value
    }

    fun isOrderLimitMissing(): Boolean {
        // Because && short-circuits, getLimit is only reached for penny stocks. There it throws if
        // no limit has been set yet. Since a missing quote counts as a penny stock, quote-less
        // instruments also need a limit price.
        return isPennyStock() && getLimit().price == null
    }

    fun isTradingAmountUnitAvailable() = determineTradingAmountUnit() != null

    /**
     * For currency-unit instruments, this returns null when the instrument has no nominal currency
     * code. It never falls back to the quote in that case.
     */
    private fun determineTradingAmountUnit(): AmountUnit? {
        return if (isNominalCurrencyInstrument()) {
            instrument.nominalCurrencyCode?.let { AmountUnit(Units.CURRENCY, it) }
        } else {
            determineQuoteAmountUnit()
        }
    }

    // falls back to the limit unit of the selected market when the quote has no unit
    private fun determineQuoteAmountUnit(): AmountUnit? = quote?.price?.toAmountUnit() ?: selectedMarket.limitUnit

    companion object {
        /**
         * This is 1 EUR in currency units; prices strictly below its converted value count as
         * penny stocks.
         */
        private val PENNY_STOCKS_THRESHOLD_EXCLUSIVE = Amount(BigDecimal.ONE, Units.CURRENCY, CurrencyCode.EUR)
    }
}
