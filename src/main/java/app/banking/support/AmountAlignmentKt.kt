package app.banking.support

import number.format.LocaleNumberFormat
import transformation.AmountAlignment

/**
 * The side of an amount field on which the currency symbol stands in the device's locale: left where the
 * locale writes "€ 12.50", right where it writes "12,50 €".
 */
fun amountAlignment(): AmountAlignment.Alignment =
    if (LocaleNumberFormat.isCurrencySymbolPrefix()) AmountAlignment.Alignment.LEFT else AmountAlignment.Alignment.RIGHT
