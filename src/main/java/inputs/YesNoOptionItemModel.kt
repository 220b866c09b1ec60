/*
 * A list row model for a yes/no option, typed through the adapter's TypeFactory and copyable into
 * another group position.
 */
package inputs

import adapter.TypeFactory
import androidx.annotation.StringRes
import ui.listitem.GroupedTransactionListItem
import ui.listitem.GroupPosition

internal data class YesNoOptionItemModel(
    @StringRes val textResId: Int,
    val option: YesNoOption,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : GroupedTransactionListItem<YesNoOptionItemModel> {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)

    /**
     * Delegates to the data-class copy, changing only the position.
     */
    override fun copy(position: GroupPosition): YesNoOptionItemModel = copy(groupPosition = position)
}
