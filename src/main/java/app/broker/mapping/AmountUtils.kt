package app.broker.mapping

import app.banking.support.isEqualTo
import app.broker.format.AmountFormatter
import app.text3.Text
import app.text3.orEmpty
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import number.format.ValueContext
import java.math.RoundingMode

/**
 * Two nulls count as equal; unit and currency must match exactly, values via isEqualTo.
 */
fun isSameAmount(amount: Amount?, other: Amount?) =
    if (amount == null && other == null) {
        true
    } else if (amount != null && other != null) {
        amount.unit == other.unit &&
            amount.currencyCode == other.currencyCode &&
            amount.value.isEqualTo(other.value)
    } else false

/**
 * Converts this EUR [Amount] to the specified [currencyCode].
 *
 * @param quote reference quote which must contain an exchange rate
 * @param currencyCode currency code to convert this amount to
 *
 * @return the converted [Amount]. This amount is returned without conversion if [quote] is null,
 * the amount is no currency amount or [currencyCode] is EUR
 */
fun Amount.convertFromEur(quote: Quote?, currencyCode: CurrencyCode?): Amount {
    // A null quote or non-currency unit returns this unchanged; errors are thrown only when a
    // conversion is really needed.
    quote ?: return this
    if (unit != Units.CURRENCY) return this

    return if (currencyCode == CurrencyCode.EUR) {
        this
    } else {
        // convert to different currency
        val exchangeRate = quote.exchangeRate?.rate
        // Checked after the EUR-target return, so EUR to EUR never needs a rate.
        if (this.currencyCode != CurrencyCode.EUR) throw IllegalStateException("Amount currency is not EUR")
        if (currencyCode == null) throw IllegalStateException("Cannot convert currency without currency code")
        if (exchangeRate == null) throw IllegalStateException("Exchange rate missing")
        // Example: 100 EUR at rate 1.10 gives 110 in the target currency.
        val newValue = value * exchangeRate.value
        Amount(newValue, Units.CURRENCY, currencyCode)
    }
}

/**
 * A null or unformattable quantity yields empty text, not a placeholder.
 */
internal fun formatQuantity(quantity: Amount?, amountFormatter: AmountFormatter): Text =
    amountFormatter.format(quantity, ValueContext.POSITION_QUANTITY).orEmpty()

fun Amount.toAmountUnit() = AmountUnit(unit, currencyCode)

fun Amount.convertToEur(quote: Quote?): Amount {
    quote ?: return this
    if (unit != Units.CURRENCY) return this

    return if (currencyCode == CurrencyCode.EUR) {
        this
    } else {
        // convert from different currency
        val exchangeRate = quote.exchangeRate?.rate
        // The source currency is not checked further; any non-EUR code divides by the quote's
        // rate.
        if (currencyCode == null) throw IllegalStateException("Cannot convert currency without currency code")
        if (exchangeRate == null) throw IllegalStateException("Exchange rate missing")
        // Rounds up to two decimals: 110 at 1.10 gives 100.00, 10 at 3 gives 3.34.
        val newValue = value.divide(exchangeRate.value, 2, RoundingMode.UP)
        Amount(newValue, Units.CURRENCY, CurrencyCode.EUR)
    }
}
