/*
 * List row that carries a throwable; its view type comes from the type factory's overload for this
 * class.
 */
package transaction.selection

import adapter.ListItem
import adapter.TypeFactory
import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
data class SelectTransactionErrorItemModel(val throwable: Throwable) : ListItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
