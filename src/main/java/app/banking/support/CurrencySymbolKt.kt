package app.banking.support

import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import java.util.Currency
import java.util.Locale

/** The symbol an amount field shows for this unit in the device's locale ("€"); none for pieces. */
fun AmountUnit.currencySymbol(): String? =
    currencyCode?.takeIf { unit == Units.CURRENCY }?.let { Currency.getInstance(it.value).getSymbol(Locale.getDefault()) }
