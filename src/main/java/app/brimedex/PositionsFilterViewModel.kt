/*
 * Holds the positions filter sheet's rows as observable state and edits them as the user toggles
 * grouping or picks an ordering or sorting row. The rows are loaded once, through the mapper, from
 * the stored filter. applyFilter reads the grouping toggle and the selected ordering and sorting
 * rows back into a PositionsFilter, stores it, and only then emits Close on the one-shot event
 * stream.
 */
package app.brimedex

import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.broker.orders.PositionsFilterStore
import app.scheduling.SingleLiveEvent
import androidx.compose.runtime.mutableStateListOf
import compose.Keep2
import brimedex.PositionsFilter
import brimedex.PositionsFilterAction
import brimedex.PositionsFilterItem

@Keep2
class PositionsFilterViewModel(
    private val positionsFilterPreferenceUseCase: PositionsFilterStore,
    positionsFilterItemMapper: PositionsFilterItemMapper,
) : DisposableViewModel() {

    val items = mutableStateListOf<PositionsFilterItem>()

    private val eventChannel = SingleLiveEvent<PositionsFilterAction>()
    val events = eventChannel.asLiveData()

    init {
        items.addAll(positionsFilterItemMapper.mapItems(positionsFilterPreferenceUseCase.getFilter()))
    }

    /**
     * first() throws when there is no grouping row, and the two getters below throw when no row of
     * their kind is selected, so the mapper must supply one of each.
     */
    private val isToggleOn: Boolean
        get() = items.filterIsInstance<PositionsFilterItem.PositionsFilterGroupingItemModel>().first().checked

    private val isRadioSelected: Boolean
        get() = items.filterIsInstance<PositionsFilterItem.PositionsFilterOrderingItemModel>().first { it.selected }.ascending

    private val sortMode: PositionsFilter.SortingAttribute
        get() = items.filterIsInstance<PositionsFilterItem.PositionsFilterSortingItemModel>().first { it.selected }.sortingAttribute

    fun applyFilter() {
        positionsFilterPreferenceUseCase.setFilter(
            PositionsFilter(
                sortingAttribute = sortMode,
                ascending = isRadioSelected,
                groupByAssetClass = isToggleOn,
            )
        )
        eventChannel.value = PositionsFilterAction.Close
    }

    fun onToggleClicked(item: PositionsFilterItem.PositionsFilterGroupingItemModel) =
        items.replaceAll { if (it == item) item.copy(checked = !item.checked) else it }

    /**
     * Keeps at most one ordering row selected: the clicked row is marked selected and any other
     * selected ordering row is cleared. onSortSelected does the same for the sorting rows.
     */
    fun onModeSelected(item: PositionsFilterItem.PositionsFilterOrderingItemModel) =
        items.replaceAll { if (it == item) item.copy(selected = true) else if (it is PositionsFilterItem.PositionsFilterOrderingItemModel && it.selected) it.copy(selected = false) else it }

    fun onSortSelected(item: PositionsFilterItem.PositionsFilterSortingItemModel) =
        items.replaceAll { if (it == item) item.copy(selected = true) else if (it is PositionsFilterItem.PositionsFilterSortingItemModel && it.selected) it.copy(selected = false) else it }
}
