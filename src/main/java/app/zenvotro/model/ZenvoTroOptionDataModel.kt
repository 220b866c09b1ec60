package app.zenvotro.model

import adapter.ListItem
import adapter.TypeFactory

/**
 * Carries every option row inside a single list item.
 */
internal data class ZenvoTroOptionDataModel(
    val optionModels: List<ZenvoTroOptionItemModel>
) : ListItem {
    override fun id(): Long = super.id()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
