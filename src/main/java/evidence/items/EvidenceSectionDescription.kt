/*
 * A list row that shows a section description given as a string resource.
 */
package evidence.items

import androidx.annotation.StringRes
import compose.Keep2
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@Keep2
internal data class EvidenceSectionDescription(
    @StringRes val description: Int,
) : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
