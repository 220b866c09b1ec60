package res

import com.solvevia.banking.R

/**
 * Titles of the transfer type sheet's actions, and the date and time picker's toolbar icon. The code names them only by hidden ids; each
 * string here holds that id, not a text of its own.
 */
object Icons {
    val Y0: Int = R.string.transfers_type_Y0
    val Z0: Int = R.string.transfers_type_Z0
    val c1: Int = R.string.transfers_type_c1
    val b: Int = R.string.transfers_type_b
    val a1: Int = R.string.transfers_type_a1
    // The date and time picker's toolbar icon, which closes it.
    val toolbarIcon: Int = R.drawable.ic_close
}
