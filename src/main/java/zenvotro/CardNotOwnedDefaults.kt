package zenvotro

import com.solvevia.banking.R

/**
 * The icons of the evidence rows: the add button's and the delete action's of an attached file.
 */
object CardNotOwnedDefaults {
    val buttonIcon: Int = R.drawable.chargeback_add_evidence
    val trashIcon: Int = R.drawable.chargeback_delete_icon
}
