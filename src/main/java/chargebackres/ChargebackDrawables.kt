package chargebackres

import com.solvevia.banking.R

/**
 * Icons of the chargeback reason rows.
 */
object ChargebackDrawables {
    val reasonItemIcon: Int = R.drawable.navigation_icon
}
