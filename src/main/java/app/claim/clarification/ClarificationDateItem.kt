/*
 * List item wrapping the date input state for the clarification screen.
 */
package app.claim.clarification

import adapter.ListItem
import adapter.TypeFactory
import compose.Keep2
import inputs.DateInputState

@Keep2
data class ClarificationDateItem(
    val dateInputState: DateInputState
) : ListItem {
    /**
     * The overload is chosen at compile time from this item's static type.
     */
    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
