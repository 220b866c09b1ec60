/*
 * Turns document storage messages into postbox list items. It sorts them newest first, maps each
 * message to a PostboxAppItemModel, then passes the whole mapped list through applyPositions.
 * Missing text fields fall back to String.defaultString().
 */
package postbox.presentation

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.banking.support.defaultString
import app.banking.support.formatGermanDate
import com.solvevia.banking.api.documentstorage.model.Message
import postbox.PostboxAppItemModel
import ui.listitem.GroupPosition
import ui.listitem.applyPositions

@z_2(parameters = 0)
class PostboxDocumentMapper {

    fun toSortedItems(postboxDocuments: List<Message>): List<PostboxAppItemModel> {
        // Sorting must come before mapping because the item keeps only a formatted date string.
        // sortedWith returns a new, stable-sorted list, so equal dates keep their input order.
        return postboxDocuments.sortedWith(CreationDateComparator()).map { document ->
            document.toDocumentItem()
        }.applyPositions()
    }

    private fun Message.toDocumentItem(): PostboxAppItemModel {
        return PostboxAppItemModel(
            title = subject ?: String.defaultString(),
            date = creationDate?.formatGermanDate() ?: String.defaultString(),
            highlighted = read == false,
            documentId = id,
            documentType = documentType ?: String.defaultString(),
            subject = subject ?: String.defaultString(),
            groupPosition = GroupPosition.ONLY
        )
    }

    // Orders documents by creation date, newest first.
    private class CreationDateComparator : Comparator<Message> {

        /**
         * The arguments are swapped, so creation times t1 < t2 come out as t2, t1. compareValues
         * ranks null lowest, so undated messages sort last.
         */
        override fun compare(lhs: Message, rhs: Message): Int = compareValues(rhs.creationDate, lhs.creationDate)
    }
}
