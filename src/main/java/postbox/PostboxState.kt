/*
 * Holds an immutable snapshot of the postbox screen: loaded messages, display items, filters and
 * edit-mode flags. Each mutator returns a modified copy, so callers must keep the returned state.
 * Checked flags changed by withAllChecked or toggleItem feed selectedIds and updateMarkState,
 * which should run after those changes so the mark button follows the current selection.
 */
package postbox

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.documentstorage.model.Message

data class PostboxState(
    val loadingState: LoadState = LoadState.Loading,
    val messages: List<Message> = emptyList(),
    val items: List<PostboxItem> = emptyList(),
    val filters: List<PostboxFilterItem> = emptyList(),
    val showEditButton: Boolean = false,
    val isEditMode: Boolean = false,
    val isMarkEnabled: Boolean = false,
    val isMarkLoading: Boolean = false,
    val markType: MarkAction = MarkAction.MarkAsRead,
    val scrollResetNeeded: Boolean = false,
) {
    /**
     * Only PostboxAppItemModel entries can be selected; other items in the list are skipped.
     */
    val selectedIds: List<Id>
        get() = items.filterIsInstance<PostboxAppItemModel>()
            .filter { it.isChecked }
            .map { it.documentId }

    val isDefaultMarkType: Boolean get() = markType == MarkAction.MarkAsRead

    val firstActiveFilter: PostboxFilterItem?
        get() = this.filters.firstOrNull { it.selected }

    /**
     * Falls back to ALL when no filter is selected.
     */
    val activeFilterType: PostboxFilterItem.FilterType
        get() = firstActiveFilter?.filterType ?: PostboxFilterItem.FilterType.ALL

    fun withAllChecked(checked: Boolean): PostboxState =
        copy(
            items = items.map {
                if (it is PostboxAppItemModel) it.copy(isChecked = checked) else it
            }
        )

    /**
     * Matches by itemId, so every entry sharing that itemId flips its checked flag.
     */
    fun toggleItem(item: PostboxAppItemModel): PostboxState =
        copy(
            items = items.map {
                if (it is PostboxAppItemModel && it.itemId == item.itemId) {
                    it.copy(isChecked = !it.isChecked)
                } else {
                    it
                }
            }
        )

    fun highlightDocuments(
        documentIds: List<Id>,
        highlighted: Boolean
    ): PostboxState =
        copy(
            items = items.map {
                if (it is PostboxAppItemModel && it.documentId in documentIds) {
                    it.copy(highlighted = highlighted)
                } else {
                    it
                }
            }
        )

    fun updateMarkState(): PostboxState {
        val postboxAppItems = items.filterIsInstance<PostboxAppItemModel>()

        val anyChecked = postboxAppItems.any { it.isChecked }
        // Example: in edit mode with one checked, unhighlighted item, marking is enabled with
        // MarkAsUnread; if any checked item is highlighted, MarkAsRead is chosen.
        val anyCheckedIsHighlighted = postboxAppItems.any { it.isChecked && it.highlighted }

        return copy(
            isMarkEnabled = isEditMode && anyChecked,
            isMarkLoading = false,
            markType = if (isEditMode && !anyCheckedIsHighlighted) {
                MarkAction.MarkAsUnread
            } else {
                MarkAction.MarkAsRead
            },
        )
    }
}
