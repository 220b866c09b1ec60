/*
 * Sealed base of the grouped evidence rows, with the actions a row can carry: none, or deleting a
 * named file.
 */
package evidence.items

import compose.Keep2
import ui.grouped.GroupedTransactionListItem

@Keep2
internal sealed class EvidenceItemModel : GroupedTransactionListItem<EvidenceItemModel> {
    @Keep2
    sealed class EvidenceAction{
        @Keep2
        object NoAction : EvidenceAction()

        @Keep2
        data class OnDelete(val fileName: String): EvidenceAction()
    }
}
