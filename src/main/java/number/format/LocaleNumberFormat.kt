/*
 * Reads the default locale's currency pattern and decimal separator so that formatted numbers
 * follow that locale.
 */
package number.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object LocaleNumberFormat {
    fun isCurrencySymbolPrefix(): Boolean {
        val df = NumberFormat.getCurrencyInstance(Locale.getDefault()) as DecimalFormat
        // An index of 0 (symbol first) or -1 (no ¤ in the pattern) both count as a prefix.
        return df.toLocalizedPattern().indexOf('¤') <= 0
    }

    fun getNegativePattern(): String {
        val separator = DecimalFormatSymbols.getInstance(Locale.getDefault()).decimalSeparator
        return "-$separator--"
    }
}
