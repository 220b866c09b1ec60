/*
 * Selectable transaction row with selection and error flags and a group position; its view type
 * comes from the type factory.
 */
package transaction.selection

import adapter.ListItem
import adapter.TypeFactory
import ui.listitem.GroupedTransactionListItem
import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import ui.listitem.GroupPosition

@z_2(parameters = 0)
data class SelectTransactionItemModel(
    val transaction: CorrelatedTransaction,
    val isSelected: Boolean = false,
    val isError: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : ListItem, GroupedTransactionListItem<SelectTransactionItemModel> {

    /**
     * Returns a copy that differs only in groupPosition, so the selection and error flags are
     * kept.
     */
    override fun copy(position: GroupPosition): SelectTransactionItemModel {
        return copy(groupPosition = position)
    }

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
