/*
 * Selectable row in the chargeback legal list that shows text from a string resource, with
 * selection and error flags that default to false.
 */
package app.chargeback3

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes as h0_2
import ui.listitem.GroupPosition
import adapter.TypeFactory
import ui.listitem.GroupedTransactionListItem

@z_2(parameters = 0)
data class ChargebackLegalItemModel(
    @h0_2 val contentResId: Int,
    val isSelected: Boolean = false,
    val isError: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : GroupedTransactionListItem<ChargebackLegalItemModel> {
    /**
     * Lets grouping code reposition the item by returning a data-class copy with only
     * groupPosition changed, leaving contentResId, isSelected and isError as they were.
     */
    override fun copy(position: GroupPosition): ChargebackLegalItemModel {
        return copy(groupPosition = position)
    }

    override fun id(): Long {
        return super.id()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
