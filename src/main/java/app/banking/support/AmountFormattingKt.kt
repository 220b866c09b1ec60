package app.banking.support

import amount.AmountLayout
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import locale.LocaleInfo
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Side on which the amount symbol is shown.
 */
internal fun currencySymbolAlignment(): AmountLayout.AmountAlignment {
    // A leading currency symbol places the symbol on the left of the amount, otherwise on the
    // right.
    if (LocaleInfo.isCurrencySymbolLeading()) {
        return AmountLayout.AmountAlignment.LEFT
    }
    return AmountLayout.AmountAlignment.RIGHT
}

/**
 * Creates an [Amount] with this unit and the given value.
 */
internal fun AmountUnit.toAmount(value: BigDecimal) = Amount(value, unit, currencyCode)

/**
 * Returns the symbol of this unit: the currency symbol or the locale's percent sign.
 */
internal fun AmountUnit.symbol(): String = when (unit) {
    // Currency.getInstance throws IllegalArgumentException for an unknown code. A missing code
    // throws IllegalStateException.
    Units.CURRENCY -> currencyCode?.value?.let { Currency.getInstance(it).symbol }
        ?: throw IllegalStateException("Currency code missing")
    // The percent sign comes from the default locale, not from the currency.
    Units.PERCENT ->
        (NumberFormat.getPercentInstance(Locale.getDefault()) as DecimalFormat).decimalFormatSymbols.percent.toString()
    else -> error("No symbol for ${unit.name}")
}
