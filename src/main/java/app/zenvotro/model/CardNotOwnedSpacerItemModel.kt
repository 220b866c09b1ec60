/*
 * Singleton spacer row, so every spacer in the list is the same instance and compares equal.
 */
package app.zenvotro.model

import adapter.ListItem
import adapter.TypeFactory

internal object CardNotOwnedSpacerItemModel : ListItem {
    override fun id(): Long = super.id()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
