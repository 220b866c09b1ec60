package res

import com.solvevia.banking.R

/**
 * Icons of the chargeback option rows, and of the transfer type sheet's actions (their names are
 * the code's own hidden ones; the art is one placeholder).
 */
object Drawables {
    val navigationIcon: Int = R.drawable.navigation_icon
    val p: Int = R.drawable.transfers_type_action_icon
    val h: Int = R.drawable.transfers_type_action_icon
    val w: Int = R.drawable.transfers_type_action_icon
    val r: Int = R.drawable.transfers_type_action_icon
    val q: Int = R.drawable.transfers_type_action_icon
}
