package locale

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/** Facts about how the device's locale writes numbers. */
object LocaleInfo {
    /** Whether the locale's currency format puts the symbol before the amount. */
    fun isCurrencySymbolLeading(locale: Locale = Locale.getDefault()): Boolean {
        val pattern = (NumberFormat.getCurrencyInstance(locale) as? DecimalFormat)?.toPattern()?.substringBefore(';')
            ?: return false
        val symbol = pattern.indexOf('\u00A4')
        val firstDigit = pattern.indexOfFirst { c -> c == '#' || c == '0' }
        return symbol in 0 until firstDigit
    }
}
