/*
 * Models an action row in the transaction details list: a title string resource, its group
 * position, optional chargeback eligibility and an action defaulting to NONE.
 */
package transaction.details

import androidx.annotation.StringRes
import com.solvevia.banking.api.chargeback.model.DebitCardChargebackEligibility
import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@Keep2
data class TransactionDetailsActionItem(
    @StringRes val titleResource: Int,
    override val groupPosition: GroupPosition,
    val eligibility: DebitCardChargebackEligibility? = null,
    val action: TransactionAction = TransactionAction.NONE,
) : TransactionDetailsItem, PositionedCopyable<TransactionDetailsActionItem> {
    /**
     * The named arguments send this call to the generated data-class copy, which leaves
     * eligibility and action unchanged.
     */
    override fun copy(position: GroupPosition): TransactionDetailsActionItem =
        copy(titleResource = titleResource, groupPosition = position)
}
