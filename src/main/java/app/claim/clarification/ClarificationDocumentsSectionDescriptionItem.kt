/*
 * List item holding the string resource id of the documents section description.
 */
package app.claim.clarification

import adapter.ListItem
import adapter.TypeFactory
import androidx.annotation.StringRes
import compose.Keep2

@Keep2
data class ClarificationDocumentsSectionDescriptionItem(
    @StringRes val description: Int
) : ListItem {
    /**
     * Resolves its view type through the TypeFactory overload matching this class.
     */
    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
