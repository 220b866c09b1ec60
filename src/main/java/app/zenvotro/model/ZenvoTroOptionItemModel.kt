package app.zenvotro.model

import adapter.FlexibleItem
import adapter.TypeFactory
import app.text3.Text
import ui.listitem.GroupPosition

/**
 * One selectable loss reason. The selection and error flags default to false.
 */
internal data class ZenvoTroOptionItemModel(
    val cardNotOwnedReason: CardNotOwnedReason,
    override val description: Text,
    override val groupPosition: GroupPosition,
    override val isSelected: Boolean = false,
    override val isError: Boolean = false,
) : FlexibleItem<ZenvoTroOptionItemModel> {
    /**
     * Lets the position helpers regroup rows. Only groupPosition changes; the reason, text and
     * flags are kept.
     */
    override fun copy(position: GroupPosition): ZenvoTroOptionItemModel =
        copy(groupPosition = position)

    override fun id(): Long = super.id()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
