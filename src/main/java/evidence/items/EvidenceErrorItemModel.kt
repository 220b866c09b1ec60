/*
 * A list row that shows one error message, given as a string resource, outside the grouped
 * evidence rows.
 */
package evidence.items

import androidx.annotation.StringRes
import compose.Keep2
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@Keep2
internal data class EvidenceErrorItemModel(
    @StringRes val errorResId: Int,
) : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
