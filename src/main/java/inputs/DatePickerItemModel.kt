/*
 * Wraps a DateInputState as a list item whose type comes from TypeFactory.
 */
package inputs

import adapter.ListItem
import adapter.TypeFactory

data class DatePickerItemModel(
    val dateInputState: DateInputState
) : ListItem {

    override fun type(typeFactory: TypeFactory) = typeFactory.type(this)
}
