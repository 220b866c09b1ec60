package res

import com.solvevia.banking.R

/**
 * The theme of the chargeback date pickers.
 */
object DatePickerTheme {
    val style: Int = R.style.MaterialCalendarTheme
}
