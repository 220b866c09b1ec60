/*
 * List row that carries the whole list of reason option rows; type lets the factory pick a view
 * type for this class.
 */
package app.zenvotro.model

import adapter.ListItem
import adapter.TypeFactory

internal data class CardNotOwnedOptionDataModel(
    val optionModels: List<CardNotOwnedOptionItemModel>
) : ListItem {
    override fun id(): Long = super.id()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
