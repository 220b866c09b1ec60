package postbox

import com.solvevia.banking.api.core.model.common.Id
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/**
 * UI model representing a single postbox document.
 *
 * @property title Document title displayed in the item row
 * @property date Formatted date of the document
 * @property highlighted Whether the item is shown highlighted
 * @property documentId The document's unique identifier
 * @property documentType The raw document type string
 * @property subject Subject line of the document
 * @property isChecked Whether this item is checked
 */
data class PostboxAppItemModel(
    val title: String,
    val date: String,
    val highlighted: Boolean,
    val documentId: Id,
    val documentType: String,
    val subject: String,
    override val groupPosition: GroupPosition,
    val isChecked: Boolean = false,
) : PostboxItem, PositionedCopyable<PostboxAppItemModel> {
    /**
     * Uses the data-class hash of every field, so toggling isChecked or moving groupPosition
     * yields a new id, and equal models share one.
     */
    override val itemId: Long get() = hashCode().toLong()

    /**
     * Keeps all other fields; only the group position changes.
     */
    override fun copy(position: GroupPosition): PostboxAppItemModel = copy(groupPosition = position)
}
