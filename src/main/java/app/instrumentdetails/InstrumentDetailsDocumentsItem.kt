/*
 * Shows regulatory document links as a positioned list item, which a type factory renders through
 * its documents entry.
 */
package app.instrumentdetails

import app.broker.mapping.DocumentLink
import app.broker.mapping.toDocumentLinks
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import compose.Keep2
import ui.list.ListItem
import ui.list.TypeFactory
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@Keep2
data class InstrumentDetailsDocumentsItem(
    val documents: List<DocumentLink>,
    override val groupPosition: GroupPosition = GroupPosition.LAST,
) : PositionedCopyable<InstrumentDetailsDocumentsItem>, InstrumentDetailsItem, ListItem {
    override fun copy(position: GroupPosition) = copy(groupPosition = position)

    override fun type(typeFactory: TypeFactory) = typeFactory.forDocumentsItem(this)

    /**
     * The id is a fixed constant, so every instance reports the same identity.
     */
    override fun id() = 943542968L

    companion object {
        fun fromRegulatoryDocuments(documents: List<RegulatoryDocument>?) =
            documents.toDocumentLinks()
                ?.let(::InstrumentDetailsDocumentsItem)
    }
}
