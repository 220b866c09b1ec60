/*
 * Represents one consent document by its title and PDF URI, placed in a list group whose position
 * defaults to MIDDLE.
 */
package app.consent

import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@Keep2
data class ConsentDocumentListItem(
    val documentTitle: String,
    val pdfUri: String,
    override val groupPosition: GroupPosition = GroupPosition.MIDDLE
) : ConsentDocument, PositionedCopyable<ConsentDocumentListItem> {

    /**
     * Delegates to the generated data-class copy, so only groupPosition changes.
     */
    override fun copy(position: GroupPosition): ConsentDocumentListItem {
        return copy(groupPosition = position)
    }
}
