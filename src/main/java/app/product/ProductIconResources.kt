package app.product

import com.solvevia.banking.R

/**
 * Illustration of the force-update screen.
 */
object ProductIconResources {
    val ILLUSTRATION_RES: Int = R.drawable.force_update_illustration
}
