package strings

import com.solvevia.banking.R

/**
 * Texts of the broker's maintenance sheet.
 */
object StringRes {
    val brokerMaintenanceTitle: Int = R.string.broker_maintenance_title
}
