/*
 * Stateless singleton placeholder row with no data; its view type comes from the type factory.
 */
package transaction.selection

import adapter.ListItem
import adapter.TypeFactory
import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
object SelectTransactionsPlaceholderItemModel : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
