/*
 * Wraps the explanation input state as a list item whose view type comes from TypeFactory.
 */
package explanation

import adapter.ListItem
import adapter.TypeFactory
import inputs.TextInputState

data class ClaimExplanationDescriptionItemModel(
    val descriptionState: TextInputState
) : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.create(this)
}
